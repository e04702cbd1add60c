/*
 * Declares two overloaded push operations, chosen by argument type; only the PushMessage overload
 * returns a Message.
 */
package com.zennerix.fossicker.message.facade;

import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.Message;

public interface PushFacadeService {

    Message push(PushMessage pushMessage);

    void push(MixPushParam mixPushParam);
}
