/*
 * Contract for an account operation: transaction runs it for one parameter and reports the outcome
 * as a Message, and putHandler registers handlers keyed by enum type.
 */
package com.zennerix.fossicker.service.impl.account.transaction;

import com.zennerix.fossicker.service.impl.account.handler.AccountBusinessHandler;
import com.zennerix.fossicker.service.impl.account.param.BaseAccountTranParam;
import com.zennerix.newidea.component.vo.Message;

import java.util.Map;

public interface AccountTransaction<T extends BaseAccountTranParam> {
    Message transaction(T baseAccountTranParam);

    /**
     * 塞入handler及对应的类型.
     */
    void putHandler(Map<Enum, ? extends AccountBusinessHandler> handlerMap);
}
