/*
 * Push strategy that does nothing: type() returns null, and push ignores its param and reports
 * failure every time.
 */
package com.zennerix.fossicker.message.mix.strategy.impl;

import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.mix.strategy.IPushStrategy;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * 默认的什么都不做的
 */
public class DefaultPushStrategy implements IPushStrategy {
    @Override
    public PushStrategyEnum type() {
        return null;
    }

    @Override
    public Message push(MixPushParam param) {
        // A failure result with no reason text, so a caller sees that nothing was sent.
        return Message.build(false);
    }
}
