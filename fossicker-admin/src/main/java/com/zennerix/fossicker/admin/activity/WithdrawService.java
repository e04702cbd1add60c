package com.zennerix.fossicker.admin.activity;

import com.zennerix.fossicker.model.param.withdraw.WithdrawListParam;
import com.zennerix.fossicker.model.vo.withdraw.ThridpartWithdrawVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

/**
 * Admin review of third-party withdrawals. Confirm and refuse each have a single-id form and a
 * batch form over a list of ids.
 */
public interface WithdrawService {
    /**
     * 第三方提现列表
     *
     * @param param
     * @return
     */
    PageWarper<ThridpartWithdrawVO> list(WithdrawListParam param);

    /**
     * 确认支付
     *
     * @param id
     * @return
     */
    Message confirm(Long id);

    /**
     * 批量确认支付
     *
     * @param ids
     * @return
     */
    Message batchConfirm(List<Long> ids);

    /**
     * 拒绝支付
     *
     * @param id
     * @return
     */
    Message refuse(Long id);

    /**
     * 批量拒绝支付
     *
     * @param ids
     * @return
     */
    Message batchRefuse(List<Long> ids);
}
