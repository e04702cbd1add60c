/*
 * Facade that checks refund requests and hands them, and withdrawals, to the layers below.
 * Withdrawals go straight to WithdrawService. A refund is checked against the stored order's
 * status and amount, then the order is attached to the parameter and it goes to PayMethodAdapter.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import com.zennerix.fossicker.thirdpart.facade.service.WithdrawFacadeService;
import com.zennerix.fossicker.thirdparty.service.WithdrawService;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.newidea.component.vo.Message;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *   实现
 * </p>
 */
@Service
public class WithdrawFacadeServiceImpl implements WithdrawFacadeService {

    private static final Logger log = LoggerFactory.getLogger(WithdrawFacadeServiceImpl.class);
    private final WithdrawService withdrawService;
    private final PayMethodAdapter payMethodAdapter;
    private final UserPayorderInfoFacadeService userPayorderInfoFacadeService;

    @Autowired
    public WithdrawFacadeServiceImpl(WithdrawService withdrawService,
                                     PayMethodAdapter payMethodAdapter,
                                     UserPayorderInfoFacadeService userPayorderInfoFacadeService) {
        this.withdrawService = withdrawService;
        this.payMethodAdapter = payMethodAdapter;
        this.userPayorderInfoFacadeService = userPayorderInfoFacadeService;
    }

    @Override
    public BaseWithdrawDTO withdraw(WithdrawParam withdrawParam) {
        // No checks are done here; the request goes to WithdrawService unchanged.
        return withdrawService.withdraw(withdrawParam);
    }


    @Override
    public Message submitRefund(PaymentRefundParam param) {
        // The order is looked up by the number the caller supplied, so the checks below use stored
        // data and not values from the request.
        PayorderInfoDTO payorderInfo = userPayorderInfoFacadeService.getByOrderNo(param.getOrderNo());
        if (payorderInfo == null) {
            log.info("提交退款申请失败，订单不存在，订单编号：{}", param);
            return Message.build(false, "订单不存在，订单编号为：" + param.getOrderNo());
        }
        // Only orders in PAY_SUCCESS or REFUND_FAIL may be refunded, so a failed refund can be
        // submitted again. Orders that are REFUNDING or in any other status are rejected.
        if (!Objects.equals(UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), payorderInfo.getStatus())
                && !Objects.equals(UserPayorderInfoStatusEnum.REFUND_FAIL.getStatus(), payorderInfo.getStatus())
                ) {
            log.info("提交退款申请失败，订单编号：{}", param);
            return Message.build(false, "当前订单状态不允许退款");
        }
        // 非全款退款时校验退款金额
        if (param.getFullAmount() != null && !param.getFullAmount()) {
            if (param.getRefundFee() == null) {
                return Message.build(false, "非全款退款必须指定具体的退款金额");
            }
            if (param.getRefundFee().compareTo(payorderInfo.getMoney()) > 0) {
                return Message.build(false, "退款金额不可大于支付订单金额");
            }
        }
        // Methods that take this parameter, such as buildRefundOrderNo and createRefundOrder, read
        // the order through getPayOrder. It must therefore be set before dispatch.
        param.setPayOrder(payorderInfo);
        return payMethodAdapter.submitRefund(param);
    }
}
