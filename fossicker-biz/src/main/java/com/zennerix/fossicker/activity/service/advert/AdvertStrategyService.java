package com.zennerix.fossicker.activity.service.advert;

import com.zennerix.fossicker.activity.model.dto.AdvertSceneDTO;
import com.zennerix.fossicker.activity.model.dto.AdvertStrategyDTO;
import com.zennerix.fossicker.activity.model.param.AdvertSceneParam;
import com.zennerix.fossicker.vo.BasicParam;

import java.util.List;

/**
 * 广告策略
 **/

public interface AdvertStrategyService {

    /**
     * 获取广告策略
     * @param advertBasicParam
     * @return
     */
    List<AdvertStrategyDTO> getAdvertStrategy(BasicParam advertBasicParam);


    /**
     * 根据场景获取广告信息
     * @param advertSceneParam
     * @return
     */
    AdvertSceneDTO getAdvertForScene(AdvertSceneParam advertSceneParam);


}
