/*
 * Picks, for each advert scene, the first configured entry whose platform and novice flag fit the
 * caller, and copies it into a response DTO. Both public methods go through match, which reads the
 * scene's JSON array from AdvertConfig's scene-keys map and parses it again on every call, so
 * nothing is cached here. getAdvertStrategy walks every AdvertSceneEnum value with the novice flag
 * fixed at 0. getAdvertForScene first asks the user facade whether the user is a novice. When
 * several entries fit, their order in the configured JSON decides which one is used.
 */
package com.zennerix.fossicker.activity.service.advert.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.config.AdvertConfig;
import com.zennerix.fossicker.activity.enums.AdvertSceneEnum;
import com.zennerix.fossicker.activity.model.dto.AdvertSceneDTO;
import com.zennerix.fossicker.activity.model.dto.AdvertStrategyDTO;
import com.zennerix.fossicker.activity.model.param.AdvertSceneParam;
import com.zennerix.fossicker.activity.model.vo.AdvertSceneInfo;
import com.zennerix.fossicker.activity.service.advert.AdvertStrategyService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.vo.BasicParam;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 广告策略：每个场景的广告配置在 activity.config.advert.scene-keys 下，key 为场景key（AdvertSceneEnum.code），
 * 值为 AdvertSceneInfo 的 JSON 数组；取第一条平台（0 不限）与新手标识（不配置则不限）都符合的
 */
@Service
public class AdvertStrategyServiceImpl implements AdvertStrategyService {

    private final AdvertConfig advertConfig;

    private final UserInfoFacadeService userInfoFacadeService;

    public AdvertStrategyServiceImpl(AdvertConfig advertConfig, UserInfoFacadeService userInfoFacadeService) {
        this.advertConfig = advertConfig;
        this.userInfoFacadeService = userInfoFacadeService;
    }

    @Override
    public List<AdvertStrategyDTO> getAdvertStrategy(BasicParam advertBasicParam) {
        // No user is known here, so the entries for users who are not novices are given.
        List<AdvertStrategyDTO> strategies = Lists.newArrayList();
        for (AdvertSceneEnum scene : AdvertSceneEnum.values()) {
            // The caller's platform is used for every scene. A scene with no fitting entry is left
            // out of the list instead of adding an empty strategy.
            AdvertSceneInfo info = match(scene.getCode(), advertBasicParam.getPlatform(), 0);
            if (info != null) {
                AdvertStrategyDTO strategy = new AdvertStrategyDTO();
                // copyProperties copies the properties whose names and types match. scene and
                // sceneKey are set after the copy, so they override anything copied under those
                // names.
                BeanUtils.copyProperties(info, strategy);
                strategy.setScene(scene.getNum());
                strategy.setSceneKey(scene.getCode());
                strategies.add(strategy);
            }
        }
        return strategies;
    }

    @Override
    public AdvertSceneDTO getAdvertForScene(AdvertSceneParam advertSceneParam) {
        // A null userId counts as not a novice and skips the facade call. Boolean.TRUE.equals also
        // turns a null facade answer into false.
        boolean novice = advertSceneParam.getUserId() != null
                && Boolean.TRUE.equals(userInfoFacadeService.isNoviceUser(advertSceneParam.getUserId()));
        // An unknown scene number can give a null code. match then returns null, and so does this
        // method.
        AdvertSceneInfo info = match(AdvertSceneEnum.getSceneCode(advertSceneParam.getScene()),
                advertSceneParam.getPlatform(), novice ? 1 : 0);
        if (info == null) {
            return null;
        }
        AdvertSceneDTO advertSceneDTO = new AdvertSceneDTO();
        BeanUtils.copyProperties(info, advertSceneDTO);
        return advertSceneDTO;
    }

    private AdvertSceneInfo match(String sceneKey, int platform, int noviceUser) {
        // A null scene key, a missing map entry or a blank value all give null.
        String infos = sceneKey == null ? null : advertConfig.getSceneKeys().get(sceneKey);
        if (StringUtils.isBlank(infos)) {
            return null;
        }
        // Example: entries [{platform:1}, {platform:0, isNoviceUser:1}, {platform:0}] with
        // platform 2 and noviceUser 0. The first entry fails the platform filter, the second fails
        // the novice filter, and the third is returned.
        return JSON.parseArray(infos, AdvertSceneInfo.class).stream()
                .filter(info -> info.getPlatform() == 0 || info.getPlatform() == platform)
                .filter(info -> info.getIsNoviceUser() == null || info.getIsNoviceUser() == noviceUser)
                .findFirst().orElse(null);
    }
}
