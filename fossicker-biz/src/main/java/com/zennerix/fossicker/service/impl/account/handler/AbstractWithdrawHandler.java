/*
 * Shared helpers for handlers that pay out money. withdraw calls the withdraw facade and either
 * stores the result in the param map or throws AccountTransactionException with WITHDRAW_FAILED.
 * The createWithdraw overloads insert third-party withdraw flow records with sequence-generated
 * ids. prepareThridpartWithdrawFlow loads such a record by the id held in the param map.
 * getWithdrawAccountInfo assembles the payee's real name and pay account. The param map is the
 * channel between these helpers and the subclass steps that call them.
 */
package com.zennerix.fossicker.service.impl.account.handler;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.WithdrawPayChannelEnum;
import com.zennerix.fossicker.service.impl.account.exception.AccountTransactionException;
import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;
import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.thirdpart.facade.service.WithdrawFacadeService;
import com.zennerix.fossicker.user.domain.ThridpartWithdrawFlowMapper;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.model.bo.WithdrawAccountInfoBo;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWithdrawHandler {
	private static final Logger log = LoggerFactory.getLogger(AbstractWithdrawHandler.class);

    /**
     * Protected so that subclasses can reuse it. It supplies record ids here and lock request ids
     * in AbstractAccountBusinessHandler.
     */
    @Autowired
    protected SequenceCreater sequenceCreater;
	
    @Autowired
    protected ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper;
    
    @Autowired
	private WithdrawFacadeService withdraw;
    
    @Autowired
	private UserInfoMapper userInfoMapper;
    
    @Autowired
    private UserAuthMapper userAuthMapper;
    
    /**
     * 
     * @Title : withdraw
     *
     * @param withdrawParam 提现参数
     *
     * @Description : 提现
     * 
     * @return void
     * 
     */
    protected void withdraw(WithdrawParam withdrawParam, BaseAccountTranParam param) {
		BaseWithdrawDTO withdrawDTO = withdraw.withdraw(withdrawParam);
		// 如果提现不成功，则抛出异常
		if(!withdrawDTO.getSucceed()) {
			// The error message fills the %s. When raised inside
			// AbstractAccountBusinessHandler.handle, this becomes a failed Message rather than a
			// retry.
			throw new AccountTransactionException("提现失败: %s", AccountTransactionExceptionErrorCodeEnum.WITHDRAW_FAILED, withdrawDTO.getErrorMsg());
		}
		// Stored only on success, for later steps that read WITHDRAW_RESULT_KEY.
		param.addParam("WITHDRAW_RESULT_KEY", withdrawDTO);
	}
    
    
    
    /**
	 * 
	 * <p>
	 * ##Description : 创建交易流水单记录
	 * </p>
	 * @Param 金额
	 * @Param 客户端Ip
	 * @Param 提现设备
	 * @Param 手续费
	 * @Param 提现金贝数量
	 * @Param 订单号
	 * @Param 支付账户
	 * @Param 交易通道
	 * @Param 交易号
	 * @Param 真实姓名
	 * @Param 支付时间
	 * @Param 交易结果
	 * @Param 交易状态
	 * @Param 用户id
	 * @Param 提现类型
	 * @Return {@link ThridpartWithdrawFlowBean}
	 *
	 */
	public ThridpartWithdrawFlowBean createWithdraw(BigDecimal amount,String clientIp, 
			String equipment, BigDecimal fee,Integer goldNum, String orderNo, 
			String payAccount, String payChannel, String paymentNo,
			String realName, String paymentTime, String result, Byte state, Long userId,String withdrawType) {
		// One timestamp serves as both createTime and modifyTime, so a new record shows no
		// modification.
		Date now = new Date();
		// This overload always records the SHOPPING source code; use the overload with
		// withdrawSource for any other source.
		ThridpartWithdrawFlowBean thridpartWithdrawFlowBean = ThridpartWithdrawFlowBean.builder()
				.amount(amount).clientIp(clientIp).createTime(now).equipment(equipment).fee(fee)
				.goldNum(goldNum).id(sequenceCreater.nextLongId()).modifyTime(now).orderNo(orderNo).payAccount(payAccount)
				.payChannel(payChannel).paymentNo(paymentNo).realName(realName).paymentTime(paymentTime)
				.result(result).state(state).userId(userId).withdrawType(withdrawType)
				.withdrawSource(UserAccountRecordSourceEnum.SHOPPING.getCode()).build();
		// insertSelective is used, so null arguments are left out of the insert. The returned bean
		// carries the generated id.
		thridpartWithdrawFlowMapper.insertSelective(thridpartWithdrawFlowBean);
		return thridpartWithdrawFlowBean;
	}
    
    /**
	 * 
	 * <p>
	 * ##Description : 创建交易流水单记录
	 * </p>
	 * @Param 金额
	 * @Param 客户端Ip
	 * @Param 提现设备
	 * @Param 手续费
	 * @Param 提现金贝数量
	 * @Param 订单号
	 * @Param 支付账户
	 * @Param 交易通道
	 * @Param 交易号
	 * @Param 真实姓名
	 * @Param 支付时间
	 * @Param 交易结果
	 * @Param 交易状态
	 * @Param 用户id
	 * @Param 提现类型
	 * @Param 提现来源
	 * @Return {@link ThridpartWithdrawFlowBean}
	 *
	 */
	public ThridpartWithdrawFlowBean createWithdraw(BigDecimal amount,String clientIp, 
			String equipment, BigDecimal fee,Integer goldNum, String orderNo, 
			String payAccount, String payChannel, String paymentNo,
			String realName, String paymentTime, String result, Byte state, Long userId,
			String withdrawType,String withdrawSource) {
		Date now = new Date();
		// Same as the overload above, except that the caller chooses withdrawSource.
		ThridpartWithdrawFlowBean thridpartWithdrawFlowBean = ThridpartWithdrawFlowBean.builder()
				.amount(amount).clientIp(clientIp).createTime(now).equipment(equipment).fee(fee)
				.goldNum(goldNum).id(sequenceCreater.nextLongId()).modifyTime(now).orderNo(orderNo).payAccount(payAccount)
				.payChannel(payChannel).paymentNo(paymentNo).realName(realName).paymentTime(paymentTime)
				.result(result).state(state).userId(userId).withdrawType(withdrawType)
				.withdrawSource(withdrawSource).build();
		thridpartWithdrawFlowMapper.insertSelective(thridpartWithdrawFlowBean);
		return thridpartWithdrawFlowBean;
	}
    
    /**
	 * 
	 * <p>
	 * ##Description : 准备第三方提现单记录
	 * </p>
	 * @Param 交易参数
	 *
	 */
	protected void prepareThridpartWithdrawFlow(BaseAccountTranParam param) {
		// Requires the id to have been put in the param map beforehand as a Long, or the cast
		// below fails.
		if (param.getParam("THRIDPART_WITHDRAW_FLOW_ID") == null) {
			throw new AccountTransactionException("提现记录id为空");
		}
		Long  id  = (Long) param.getParam("THRIDPART_WITHDRAW_FLOW_ID");
		if(id==null) {
			throw new AccountTransactionException("提现记录: %s 不存在", id);
		}
		ThridpartWithdrawFlowBean thridpartWithdrawFlowBean = thridpartWithdrawFlowMapper.selectByPrimaryKey(id);
		if(thridpartWithdrawFlowBean==null) {
			// A stale or unknown id fails as AccountTransactionException with the id in the
			// message.
			throw new AccountTransactionException("提现记录: %s 不存在", id);
		}
		// Later steps read the loaded record under THRIDPART_WITHDRAW_FLOW.
		param.addParam("THRIDPART_WITHDRAW_FLOW", thridpartWithdrawFlowBean);
	}
	
    /**
     * 
     * <p>##Description : 获取提现账号用户信息 </p>
     * @Param userId 用户id
     * @Param withdrawPayChannel 提现支付方式
     * @return {@link WithdrawAccountInfoBo}
     *
     */
    protected WithdrawAccountInfoBo getWithdrawAccountInfo(Long userId,String withdrawPayChannel) {
    	// 通过用户id获取用户真实姓名
        UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(userId);
        // Both values default to empty, so a missing user or auth record still yields a result
        // rather than an exception.
        String realName = "";
        String payAccount = "";
        if(null != userInfoBean){
            realName = userInfoBean.getRealName();
        }
        // 通过用户id和提现方式获取用户提现账号信息
        if(WithdrawPayChannelEnum.WECHAT.getCode().equals(withdrawPayChannel)) {
            // Only the WeChat channel resolves a pay account, from the token of the WECHAT_APP_OID
            // auth record. For any other channel payAccount stays empty.
            UserAuthBean userAuthBean = userAuthMapper.selectByTypeAndUserId(LoginAuthTypeEnum.WECHAT_APP_OID.name(), userId);
            if(null != userAuthBean){
                payAccount = userAuthBean.getToken();
            }
        }
        log.info("获取支付方式：[{}]的提现账户信息: 真实姓名: [{}], 支付账户:[{}]" ,withdrawPayChannel,realName,payAccount);
        // accountType echoes the requested channel unchanged.
        return WithdrawAccountInfoBo.builder().accountType(withdrawPayChannel).payAccount(payAccount).realName(realName).build();
	}
}
