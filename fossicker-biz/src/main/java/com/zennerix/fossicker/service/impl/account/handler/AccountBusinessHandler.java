package com.zennerix.fossicker.service.impl.account.handler;

import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * 
 * @Description : 账户业务处理器
 */

public interface AccountBusinessHandler <T extends BaseAccountTranParam>{
	/**
	 * 
	 * @Title : handle
	 *
	 * @param t
	 *            账户交易请求参数
	 * @Description : 账户业务处理
	 * 
	 * @return {@link Message} 返回信息
	 * 
	 */
	Message handle(T t);

}
