/*
 * Removes adverts whose first-order flag does not match whether the request's user has the
 * COMMODITY_ORDERED marker bit, editing the list in place.
 */
package com.zennerix.fossicker.activity.service.advert.filter.general;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.service.advert.annotation.AdverFilter;
import com.zennerix.fossicker.activity.service.advert.bo.AdvertisementFilterParam;
import com.zennerix.fossicker.activity.service.advert.impl.AbstractAdvertisementFilter;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.tools.BitOperatorUtil;

import java.util.List;

/**
 * 首次下单过滤
 **/
@AdverFilter
public class FirstOrderFilter extends AbstractAdvertisementFilter {
    @Override
    protected boolean doFilter(List<AdvertDto> advertDtos, AdvertisementFilterParam param) {
        // A flag of null or 0 keeps the advert without loading the user. Any other flag removes it
        // when no user can be found. Example: flag 1 with the bit set is removed, flag 2 with the
        // bit clear is removed, and a flag such as 3 is kept.
        advertDtos.removeIf(advert -> {
            // 0不限制 1仅限首次下单用户可见 2仅限首次下单用户不可见
            if (advert.getFirstOrderFlag() == null || advert.getFirstOrderFlag() == 0) {
                return false;
            }
            UserInfoDto user = param.getUserInfoDto();
            if (user == null) {
                return true;
            }
            // 仅限首次下单用户可见
            if (advert.getFirstOrderFlag() == 1 && BitOperatorUtil.getBitAsBoolean(user.getJudgeMarker(), UserJudgeMarkerEnum.COMMODITY_ORDERED.getIndex())) {
                return true;
            }
            // 仅限首次下单用户不可见
            return advert.getFirstOrderFlag() == 2 && !BitOperatorUtil.getBitAsBoolean(user.getJudgeMarker(), UserJudgeMarkerEnum.COMMODITY_ORDERED.getIndex());
        });
        // Returns true whatever was removed.
        return true;
    }
}
