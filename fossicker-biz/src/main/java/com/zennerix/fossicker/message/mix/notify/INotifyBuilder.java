package com.zennerix.fossicker.message.mix.notify;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.vo.PushMessage;

/**
 * 通知构造器
 */
public interface INotifyBuilder {
    /**
     * interior key
     *
     * @return content mode type
     */
    NotifyEnum type();

    /**
     * push msg.
     *
     * @param param param
     * @return masg
     */
    PushMessage buildPushMsg(MixPushParam param);


    /**
     * sms msg.
     *
     * @param param param
     * @return masg
     */
    SmsMessage buildSmsMsg(MixPushParam param);

    /**
     * wechat masg.
     *
     * @param param param.
     * @return masg
     */
    WechatMpPushMessage buildWechatMsg(MixPushParam param);

}
