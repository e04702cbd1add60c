package com.zennerix.fossicker.message.mix.strategy;

import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.newidea.component.vo.Message;

/**
 * push strategy.
 * 推荐策略
 */
public interface IPushStrategy {
    /**
     * interior key
     *
     * @return push strategy type
     */
    PushStrategyEnum type();

    /**
     * strategy handle
     *
     * @param param push param
     * @return message
     */
    Message push(MixPushParam param);
}
