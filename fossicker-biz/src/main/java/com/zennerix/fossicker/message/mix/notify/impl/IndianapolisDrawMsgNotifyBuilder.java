/*
 * Builds the notices for an activity draw result, reading every value from the param map by
 * NotifyParamEnum key: TITLE, NUM and TIME. The push goes to the single user named in the param
 * and quotes the activity title. No SMS is produced. The WeChat message uses the draw template
 * with the number of codes, the time and the title.
 */
package com.zennerix.fossicker.message.mix.notify.impl;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.message.vo.SmsMessage;
import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.enums.WxMpTemplateEnum;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import org.springframework.stereotype.Component;

/**
 * 活动开奖通知
 */
@Component
public class IndianapolisDrawMsgNotifyBuilder extends AbstractNotifyBuilder {
    @Override
    public NotifyEnum type() {
        return NotifyEnum.INDIANAPOLIS_DRAW_MSG;
    }

    @Override
    public PushMessage buildPushMsg(MixPushParam param) {
        // A missing TITLE is concatenated as the text null; for title A the content reads
        // "你参与的活动[A]开奖啦！快看看中奖结果吧！".
        return PushMessage.build()
                .setTitle("开奖通知")
                .setContent("你参与的活动[" + param.get(NotifyParamEnum.TITLE) + "]开奖啦！快看看中奖结果吧！")
                .setPushReceiveScope(PushReceiveScope.pushSignle(param.getUserId()));
    }

    @Override
    public SmsMessage buildSmsMsg(MixPushParam param) {
        // Returns null, so this notice has no SMS form and any caller of buildSmsMsg has to handle
        // a null result.
        return null;
    }

    @Override
    public WechatMpPushMessage buildWechatMsg(MixPushParam param) {
        // TITLE is read once because both a template slot and the remark use it. A value there
        // that is not a String throws ClassCastException, and TIME below is cast the same way.
        String title = (String) param.get(NotifyParamEnum.TITLE);
        return buildMpMsg(param, WxMpTemplateEnum.INDIANAPOLIS_DRAW_MSG)
                .addValue(MP_TITLE, "中奖结果通知")
                .addVar("你有" + param.get(NotifyParamEnum.NUM) + "个兑奖码，请在APP查看")
                .addVar((String) param.get(NotifyParamEnum.TIME))
                .addVar(title)
                .addValue(MP_REMARK, "你参与的【" + title + "】活动开奖啦！");
    }
}
