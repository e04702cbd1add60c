/*
 * Admin CRUD for pop-up display rules in category 3, listed and converted the same way as
 * materials. A rule carries the display position, so each write clears that position's entry in
 * the pop-up cache through PopUpCacheService after the mapper call, and an update clears both the
 * old and the new position. New rules get a default login type and a fixed exclusion JSON string,
 * and deletes are soft, setting a flag and times instead of removing the row.
 */
package com.zennerix.fossicker.admin.pop.impl;

import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsRuleExtendMapper;
import com.zennerix.fossicker.admin.pop.PopUpCacheService;
import com.zennerix.fossicker.admin.pop.PopUpRuleService;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleListParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListAllVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 弹窗管理-规则
 */
@Service
public class PopUpRuleServiceImpl implements PopUpRuleService {

    @Autowired
    private CommonPopUpWindowsRuleExtendMapper commonPopUpWindowsRuleMapper;
    @Autowired
    private PopUpCacheService popUpCacheService;

    @Override
    public PageWarper<PopUpRuleListVO> list(PopUpRuleListParam param) {
        // Forced onto the caller's param so only category-3 rules are paged.
        param.setCategory((byte) 3);
        Page<CommonPopUpWindowsRule> page = PageHelper.startPage(param).doSelectPage(() ->
                commonPopUpWindowsRuleMapper.listByParam(param)
        );
        PageWarper pageWarper = new PageWarper<>(page);
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    private PopUpRuleListVO convert(CommonPopUpWindowsRule commonPopUpWindowsRule){
        PopUpRuleListVO vo = new PopUpRuleListVO();
        BeanUtils.copyProperties(commonPopUpWindowsRule,vo);
        return vo;
    }

    @Override
    public PopUpRuleDetailVO detail(Long popUpRuleId) {
        CommonPopUpWindowsRule commonPopUpWindowsRule = commonPopUpWindowsRuleMapper.selectByPrimaryKey(popUpRuleId);
        if(Objects.nonNull(commonPopUpWindowsRule)){
            PopUpRuleDetailVO vo = new PopUpRuleDetailVO();
            BeanUtils.copyProperties(commonPopUpWindowsRule,vo);
            return vo;
        }
        // Null, not an error, when no rule has this id.
        return null;
    }

    @Override
    public ResponseJson update(PopUpRuleUpdateParam param) {

        // 位置可能被修改，修改前后的位置缓存都要清除
        CommonPopUpWindowsRule before = commonPopUpWindowsRuleMapper.selectByPrimaryKey(param.getId());
        // The old position must be read before the write or it is lost; an id matching no rule
        // clears nothing here.
        if(Objects.nonNull(before)) {
            popUpCacheService.clearPopUpCacheByPosition(before.getPosition());
        }

        CommonPopUpWindowsRule up = new CommonPopUpWindowsRule();
        // Fields are copied by matching name; the id from the param decides which row is updated.
        BeanUtils.copyProperties(param,up);

        up.setModifyTime(new Date());
        // A blank name or user id list becomes null before the selective update, as in the
        // material service.
        if(StringUtils.isBlank(up.getName())){
            up.setName(null);
        }
        if(StringUtils.isBlank(up.getUserIds())){
            up.setUserIds(null);
        }

        commonPopUpWindowsRuleMapper.updateByPrimaryKeySelective(up);

        // The row re-read after the write gives the position now in force, whatever the param
        // carried.
        CommonPopUpWindowsRule commonPopUpWindowsRule
                = commonPopUpWindowsRuleMapper.selectByPrimaryKey(param.getId());

        // The new position is cleared only if the rule still exists.
        if(Objects.nonNull(commonPopUpWindowsRule)) {
            popUpCacheService.clearPopUpCacheByPosition(commonPopUpWindowsRule.getPosition());
        }


        return ResponseJson.ok();
    }

    @Override
    public ResponseJson create(PopUpRuleCreateParam param) {
        CommonPopUpWindowsRule commonPopUpWindowsRule = new CommonPopUpWindowsRule();
        BeanUtils.copyProperties(param,commonPopUpWindowsRule);
        Date now = new Date();
        commonPopUpWindowsRule.setModifyTime(now);
        commonPopUpWindowsRule.setCreateTime(now);
        // Set after the copy, so category 3 overrides the param.
        commonPopUpWindowsRule.setCategory((byte) 3);
        // Login type defaults to 2 only when the param left it null.
        if(Objects.isNull(commonPopUpWindowsRule.getLoginType())) {
            commonPopUpWindowsRule.setLoginType((byte) 2);
        }
        // Set after the copy, so this fixed text replaces any exclusion JSON from the param and
        // every new rule gets the same value.
        commonPopUpWindowsRule.setExclusionJson(
                "{type: 3, "+
                "exclusionPopUpTypes: [5], "+
                "exclusionPopUpIds: [], "+
                "exclusionCategories: [1, 2]"+
                        "}");


        commonPopUpWindowsRuleMapper.insertSelective(commonPopUpWindowsRule);

        // The new rule's position is cleared so the cache is rebuilt including it; a null position
        // clears nothing.
        popUpCacheService.clearPopUpCacheByPosition(commonPopUpWindowsRule.getPosition());

        return ResponseJson.ok();
    }

    @Override
    public ResponseJson delete(IdParam param) {
        Date now = new Date();
        CommonPopUpWindowsRule up = new CommonPopUpWindowsRule();
        // Soft delete through an entity carrying only the id, the delete flag and the times.
        up.setDeleteFlag(Boolean.TRUE);
        up.setDeleteTime(now);
        up.setModifyTime(now);
        up.setId(param.getId());
        commonPopUpWindowsRuleMapper.updateByPrimaryKeySelective(up);
        // The position is read back after the rule is marked deleted and is cleared only if this
        // select still returns the row.
        CommonPopUpWindowsRule commonPopUpWindowsRule
                = commonPopUpWindowsRuleMapper.selectByPrimaryKey(param.getId());
        if(Objects.nonNull(commonPopUpWindowsRule)) {
            popUpCacheService.clearPopUpCacheByPosition(commonPopUpWindowsRule.getPosition());
        }
        return ResponseJson.ok();
    }

    @Override
    public List<PopUpRuleListAllVO> listAll() {
        PopUpRuleListParam param = new PopUpRuleListParam();
        param.setCategory((byte) 3);
        // Unpaged: every category-3 rule that listByParam returns.
        List<CommonPopUpWindowsRule> commonPopUpWindowsRules = commonPopUpWindowsRuleMapper.listByParam(param);
        return commonPopUpWindowsRules.stream().map(this::convertTOPopUpRuleListAllVO).collect(Collectors.toList());
    }

    private PopUpRuleListAllVO convertTOPopUpRuleListAllVO(CommonPopUpWindowsRule commonPopUpWindowsRule){
        PopUpRuleListAllVO vo = new PopUpRuleListAllVO();
        vo.setId(commonPopUpWindowsRule.getId());
        // E.g. id 5 and name "Home" give "5 Home"; a null name gives "5 " because join writes null
        // elements as empty.
        vo.setName(StringUtils.join(commonPopUpWindowsRule.getId() , " " , commonPopUpWindowsRule.getName()));
        return vo;
    }


}
