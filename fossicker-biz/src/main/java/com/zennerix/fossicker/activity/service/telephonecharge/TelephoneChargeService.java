package com.zennerix.fossicker.activity.service.telephonecharge;

import com.zennerix.fossicker.activity.model.dto.telephonecharge.TelephoneChargeListDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UseTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UserTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.param.telephonecharge.TelephoneChargeListParam;
import com.zennerix.newidea.component.vo.PageWarper;

/**
 * Exchanges telephone charge for users. The status in the getList parameter selects between the
 * user's own exchange list and the general exchange list.
 */
public interface TelephoneChargeService {

    /**
     * 获得默认要展示的话费列表 列表分页的
     *
     * @param reqParam TelephoneChargeListParam 的 status Integer 用于区分我的兑换列表展示与话费兑换列表展示
     * @return 列表PageWarper
     */
    PageWarper<TelephoneChargeListDTO> getList(TelephoneChargeListParam reqParam);

    /**
     * 兑换话费
     *
     * @param telephoneChargeId 话费id Long
     * @param userId            用户id Long
     * @return 兑换结果UseTelephoneChargeDTO
     */
    UseTelephoneChargeDTO useTelephoneCharge(Long telephoneChargeId, Long userId);

    /**
     * 更新看视频数
     */
    void updateUserAccountTelephoneCharge();

    /**
     * 获得用户的话费列表
     *
     * @param userId 用户id
     * @return 话费列表UserTelephoneChargeDTO
     */
    UserTelephoneChargeDTO getUserTelephoneChargeInfo(Long userId);
}
