/*
 * Declares three read operations for adverts: a list for an advert request, adverts found for a
 * relation query, and VIP classifications for a user id. Each returns a list, and how it is filled
 * is left to implementations.
 */
package com.zennerix.fossicker.activity.service.advert;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.model.dto.ClassificationDTO;
import com.zennerix.fossicker.activity.model.param.AdvertParam;
import com.zennerix.fossicker.activity.model.param.AdvertRelationParam;
import com.zennerix.fossicker.base.param.UserIdParam;

import java.util.List;

public interface AdvertService {

    /**
     * 获取广告列表
     *
     * @param advertParam
     * @return
     */
    List<AdvertDto> list(AdvertParam advertParam);

    /**
     * 联想词查询
     * @param advertRelationParam
     * @return
     */
    List<AdvertDto> getRelationDetail(AdvertRelationParam advertRelationParam);

    /**
     * VIP分类查询
     * @param param
     * @return
     */
    List<ClassificationDTO> listVipClassification(UserIdParam param);

}
