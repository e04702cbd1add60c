package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.dto.GoldWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.WithdrawDto;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;
import com.zennerix.fossicker.user.model.param.GoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.WithdrawPageParam;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * @Description: 提现
 */
public interface ThridpartWithdrawFlowService {

    /**
     * Description: 获取历史提现记录
     * @param: [param]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.WithdrawDto>
     */
    List<WithdrawDto> listWithdrawRecord(WithdrawPageParam param);

    /**
     * Description: 新版本获得获取余额提现列表
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.dto.GoldWithdrawListDto
     */
    GoldWithdrawListDto getGoldWithdrawList(Long userId);

    /**
     * 佣金提现
     * @param withdrawParam
     * @return
     */
    Message commissionWithdraw(CommissionWithdrawParam withdrawParam);


    /**
     * 余额提现
     * @param param
     * @return
     */
    Message goldWithdraw(GoldWithdrawParam param);

    /**
     * Description: 获取活动提现的历史记录
     * @param: [userId]
     * @return java.util.List<com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean>
     */
    List<GoldActivityWithdrawDetailBean> getActivityWithdraw(Long userId);

    /**
     * Description:获取 普通提现的历史记录
     * @param: [userId]
     * @return java.util.List<com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean>
     */
    List<GoldNormalWithdrawDetailBean> getNormalWithdraw(Long userId);
}
