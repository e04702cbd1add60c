/*
 * Invalidates the Redis hash of pop-ups cached per display position, whose fields are position
 * numbers in text form. Every entry point ends in clearPopUpCacheByPosition: a window id is
 * resolved to its rule and that rule's position, and a material id to every window using it and
 * then to each window's rule position. Windows, rules or positions that are missing are skipped
 * silently, so ids that match nothing cause no error.
 */
package com.zennerix.fossicker.admin.pop.impl;

import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsMapper;
import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsMaterialMapper;
import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsRuleExtendMapper;
import com.zennerix.fossicker.admin.pop.PopUpCacheService;
import com.zennerix.fossicker.enums.PopUpRedisConstant;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindows;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 弹窗缓存
 */

@Service
public class PopUpCacheServiceImpl implements PopUpCacheService {

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private CommonPopUpWindowsRuleExtendMapper commonPopUpWindowsRuleMapper;
    @Autowired
    private CommonPopUpWindowsMaterialMapper commonPopUpWindowsMaterialMapper;
    @Autowired
    private CommonPopUpWindowsMapper commonPopUpWindowsMapper;

    @Override
    public void clearPopUpCacheByPopUpId(Long popUpId) {
        // Two lookups are needed because the position lives on the rule, not the window; e.g.
        // window 7 with rule 3 at position 2 removes hash field "2".
        CommonPopUpWindows commonPopUpWindows = commonPopUpWindowsMapper.selectByPrimaryKey(popUpId);
        if(Objects.nonNull(commonPopUpWindows)) {
            CommonPopUpWindowsRule commonPopUpWindowsRule =
                    commonPopUpWindowsRuleMapper.selectByPrimaryKey(commonPopUpWindows.getRuleId());

            if(Objects.nonNull(commonPopUpWindowsRule)) {
                clearPopUpCacheByPosition(commonPopUpWindowsRule.getPosition());
            }
        }
    }

    @Override
    public void clearPopUpCacheByPopUpMaterialId(Long popUpMaterialId) {
        // An empty list means no window uses the material and nothing is cleared; windows sharing
        // one rule clear the same field more than once.
        List<CommonPopUpWindows> commonPopUpWindowss = commonPopUpWindowsMapper.selectByMaterialId(popUpMaterialId);
        commonPopUpWindowss.forEach(p -> {
            CommonPopUpWindowsRule commonPopUpWindowsRule = commonPopUpWindowsRuleMapper.selectByPrimaryKey(p.getRuleId());
            if(Objects.nonNull(commonPopUpWindowsRule)){
                clearPopUpCacheByPosition(commonPopUpWindowsRule.getPosition());
            }
        });
    }

    @Override
    public void clearPopUpCacheByPosition(Integer position) {
        // Without this check a null position would become the field name "null" through
        // Objects.toString.
        if(Objects.nonNull(position)) {
            redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, new String[]{Objects.toString(position)});
        }
    }


}
