package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.model.dto.AccountAggregateDto;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.user.model.dto.AccountIncomeTypeDto;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.AccountBalanceParam;
import com.zennerix.fossicker.user.model.param.AccountPublicBriefParam;
import com.zennerix.fossicker.user.model.vo.UserAccountBalanceVO;
import com.zennerix.fossicker.user.model.vo.UserDetailVO;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * @Description: 账户service层
 */
public interface AccountService {

    /**
     * 根据用户id查询账户余额
     * @param param
     * @return
     */
    AccountAggregateDto getDetail(AccountPublicBriefParam param);

    /**
     * 根据用户id获取账户信息
     * @param userId
     * @return
     */
    AccountDetailDto loadAccountCache(Long userId);


    /**
     *  优先从缓存加载，缓存为空，从db加载
     * @param: [param]
     * @return com.zennerix.fossicker.user.model.dto.AccountDetailDto
     */
    AccountDetailDto loadAccountCache(AccountPublicBriefParam param);

    /**
     * Description: 根据用户id清除账户缓存
     * @param: [userId]
     * @return java.lang.Boolean
     */
    Boolean clearAccountCache(Long userId);

    /**
     * 创建用户的账户信息
     * @param userId 用户id
     * @return
     */
    UserAccountBean createUserAccount(Long userId);

    /**
     * Description: 获取收入类型列表
     * @param: []
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.AccountIncomeTypeDto>
     */
    List<AccountIncomeTypeDto> getList();

    /**
     *  现金增加
     * @param cashIncrement
     * @return  com.zennerix.newidea.component.vo.Message
     */
    Message cashIncrement(CashIncrementParam cashIncrement);

    /**
     *  获取用户基本账户细节信息
     * @param param
     * @return  com.zennerix.fossicker.user.model.vo.UserDetailVO
     */
    UserDetailVO getAccountBrief(AccountPublicBriefParam param);

    /**
     *  获取用户账户余额信息
     * @param param
     * @return  com.zennerix.fossicker.user.model.vo.UserAccountBalanceVO
     */
    UserAccountBalanceVO getAccountBalance(AccountBalanceParam param);
}
