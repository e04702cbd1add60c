/*
 * Runs the follow-up steps shared by the pay modes after an order is paid. afterPayment maps the
 * order's goods type to a VIP type and grants the VIP through one of two facade calls. For goods
 * types 5 and 6 it also updates a reality-card pay status. Subclasses supply support, create and
 * callBack. Both shown callbacks update the order status before calling afterPayment. Failures
 * inside it are logged, not thrown, so the caller's callback continues either way.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdparty.service.PayModeService;
import com.zennerix.fossicker.user.facade.RealityCardFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.service.BaseService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 支付方式抽象类
 */
public abstract class AbstractPayModeService<T extends PaymentOrderDTO> extends BaseService implements PayModeService<T> {

    /**
     * Field injection on the abstract base lets subclasses that use constructor injection still
     * receive these facades from the container.
     */
    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    private RealityCardFacadeService realityCardFacadeService;

    /**
     * 订单支付成功后续处理
     * @param payorderInfoDTO 支付订单
     */
    protected void afterPayment(PayorderInfoDTO payorderInfoDTO) {
        // Catching every Exception keeps an error here out of the payment callback. The order has
        // already been marked paid by then, so a failure leaves it paid without the VIP or card
        // update, visible only in these logs.
        try {
            // Example: goods type 5 gives VIP type 3. Activation then goes through tobeVipForV2,
            // and the check below also modifies the reality-card pay status.
            int vipType = getVipType(payorderInfoDTO.getGoodsType());
            activeUserVip(payorderInfoDTO, vipType);
            if (Objects.equals(payorderInfoDTO.getGoodsType(), 5)
                    || Objects.equals(payorderInfoDTO.getGoodsType(), 6)){
                realityCardFacadeService.modifyPayStatus(payorderInfoDTO.getUserId());
            }
        } catch (Exception e) {
            logger.error("支付后续业务发生错误，相关参数为：{}", JSON.toJSONString(payorderInfoDTO));
            logger.error(e.getMessage(), e);
        }
    }

    private void activeUserVip(PayorderInfoDTO payorderInfoDTO, int vipType) {
        TobeVipParam tobeVipParam = new TobeVipParam();
        tobeVipParam.setType(vipType);
        tobeVipParam.setUserId(payorderInfoDTO.getUserId());
        tobeVipParam.setBasicInfo(payorderInfoDTO.getBasicInfo());
        tobeVipParam.setRelationId(Objects.toString(payorderInfoDTO.getId(), ""));
        // Types 3 and 4 use the V2 entry point. Type 2 and the unmatched value 0 go through
        // tobeVip.
        if (vipType == 4 || vipType == 3) {
            vipFacadeService.tobeVipForV2(tobeVipParam);
        } else {
            vipFacadeService.tobeVip(tobeVipParam);
        }
    }

    /**
     * 根据商品类型得到会员类型，未匹配时为0
     */
    private int getVipType(Integer goodsType) {
        // A null goods type falls through to 0, as does any value other than 2, 3, 4, 5 or 6.
        if (Objects.nonNull(goodsType)) {
            if (Objects.equals(goodsType, 2)) {
                return 2;
            } else if (Objects.equals(goodsType, 3)
                    || Objects.equals(goodsType, 5)
                    || Objects.equals(goodsType, 6)) {
                return 3;
            } else if (Objects.equals(goodsType, 4)) {
                return 4;
            }
        }
        return 0;
    }

}
