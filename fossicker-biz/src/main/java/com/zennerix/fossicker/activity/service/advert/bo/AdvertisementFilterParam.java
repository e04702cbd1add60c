/*
 * Carries the context shared by the filters in one chain run. The chain service builds it once per
 * run, and the user record is loaded on first demand and then reused by later filters.
 */
package com.zennerix.fossicker.activity.service.advert.bo;

import com.zennerix.fossicker.activity.model.param.AdvertParam;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.vo.BaseParam;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 广告过滤请求参数
 */
@Data
@Builder
@ToString
@EqualsAndHashCode(callSuper = true)
public class AdvertisementFilterParam extends BaseParam {

    /**
     * 广告位置
     */
    private Integer position;
    AdvertParam advertParam;
    private UserInfoFacadeService userInfoFacadeService;

    private UserInfoDto userInfoDto;

    /**
     * Looks up the user only when none is held, a service was given and the request has a user id.
     * A null result is not kept, so the next call looks up again.
     */
    public UserInfoDto getUserInfoDto() {
        if (null == userInfoDto && null != userInfoFacadeService && null != advertParam.getUserId()) {
            userInfoDto = userInfoFacadeService.getUserById(advertParam.getUserId());
        }
        return userInfoDto;
    }

}
