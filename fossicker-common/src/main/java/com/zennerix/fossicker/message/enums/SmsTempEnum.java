/*
 * Pairs each SMS purpose with a template string and an SmsTypeEnum that says how to read that
 * string. SmsMsgSendParam carries one constant plus the args that fill it. The template format
 * differs by type: SMS_CODE texts use a {} placeholder, ARGUMENT_DREAM_WEB texts use %s
 * placeholders, ARGUMENT_FROM_CONFIG_253 entries hold a camelCase key instead of message text, and
 * the single ARGUMENT_253 entry is complete text with no placeholder. Code that fills a template
 * must therefore branch on getSmsType() rather than treat every template the same way. Entries
 * marked deprecated are still present and still resolvable by name.
 */
package com.zennerix.fossicker.message.enums;

/**
 * 短信配置
 */
public enum SmsTempEnum {

	/** 登录验证 */
	LOGIN("【惠好省】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),
	/** 重置密码验证 */
	RESET("【惠好省】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),
	/** 绑定短信 */
	BIND("【惠好省】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),
	/** 非常用登录 */
	UNCICOME("【服务提醒】您的验证码为：{}，在5分钟内有效。如非本人操作请忽略此短信。", SmsTypeEnum.SMS_CODE),
	/** 邀请通知 */
	RELATIVE_INVITE("relativeInviteSms", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 自购返利成功通知 */
    SELF_BUY_FINISH_ORDER("selfBuyFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 下级通知 */
    APPRENTICED_INVITE_FINISH_ORDER("apprenticedInviteFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 晒收益到账通知 */
    SHARE_MONEY_FINISH_ORDER("shareMoneyFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 昨日金币过万 */
    YESTERDAY_GOLD_THAN_5000("yesterdayGoldThan5000", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 好友通知 */
    HISTORY_FRIEND_INSTALL_APP("historyFriendInstallApp", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 饿了么 订单成功 */
    ELE_PURCHASE_ORDER_SUCCESS("elePurchaseOrderSuccess", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 饿了么礼金 订单成功 */
    ELE_SHARE_ORDER_SUCCESS("eleShareOrderSuccess", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 饿了么普通礼金 订单成功 */
    ELE_COMMON_ORDER_SUCCESS("eleCommonOrderSuccess", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 0元购买 订单同步 */
    ZERO_COMMODITY_ORDER_SYNC("zeroCommodityOrderSync", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),


    /** 0元购买 订单成功 */
    ZERO_COMMODITY_ORDER_SUCCESS("zeroCommodityOrderSuccess", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 发放邀请奖励 */
    INVITE_AWARD("inviteAward", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 普通礼金入口 */
    COMMON_ORDER_ENTRY("commonOrderEntry", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 实物拍卖结束发货 */
    REALITY_CARD_DELIVER("realityCardDeliver", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),

    /** 提醒领取金币，今日24点不领作废 */
    REIMNDER_SMS("【惠好省】Hi，好友提醒你今日还可领取12000金币，今天24:00不领作废！金币余额可提走，速来领噢～ 退订回T", SmsTypeEnum.ARGUMENT_253),

    /**
     * 文本出省通知
     * @deprecated 弃用
     */
    @Deprecated
    TO_BE_VIP_OUT_SIDE("toBeVipOutSide", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /**
     * 没激活验证码短信
     * @deprecated 弃用
     */
    @Deprecated
    YESTERDAY_UNACTIVE_VIP("yesterdayUnactiveVip", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /**
     * 还没激活验证码且已过期提醒用户重新领取
     * @deprecated 弃用
     */
    @Deprecated
    BEFORE_YESTERDAY_UNACTIVE_VIP("beforeYesterdayUnactiveVip", SmsTypeEnum.ARGUMENT_FROM_CONFIG_253),
    /** 老用户王者榜上红包激活用户 **/
    YESTERDAY_UNACTIVE_VIP2("尊敬的惠好省黑钻会员，您的专属激活码为%s，请尽快激活，过期失效！戳 %s 立即下载APP激活", SmsTypeEnum.ARGUMENT_DREAM_WEB),

    /**  新用户邀请点击激活链接 */
    BEFORE_YESTERDAY_UNACTIVE_VIP2("您的会员权益即将失效！请在24小时内使用本机号码登录，激活终身会员，专属激活码为%s。戳 %s 立即下载APP激活", SmsTypeEnum.ARGUMENT_DREAM_WEB),

    /** 成为终身会员提醒下载模板 */
    TO_BE_VIP_OUT_SIDE2("恭喜您成为惠好省终身黑钻会员！下载惠好省APP，使用办卡时填写的手机号登录激活。戳 %s 立即下载", SmsTypeEnum.ARGUMENT_DREAM_WEB)


    ;


    /**
     * Message text or, for ARGUMENT_FROM_CONFIG_253, a key; LOGIN, RESET and BIND share identical
     * text and type and differ only by constant name, while the ARGUMENT_DREAM_WEB texts need one
     * or two %s args in order.
     */
    private String template;

    /**
     * Decides how template is interpreted; adding a constant means choosing the type whose
     * placeholder style matches its template string.
     */
    private SmsTypeEnum smsType;

    /**
     * The only place either field is assigned, and there are no setters, so each constant's pair
     * stays as declared here.
     */
    SmsTempEnum(String template, SmsTypeEnum smsType) {
        this.template = template;
        this.smsType = smsType;
    }

    /**
     * Returned as stored, so a ARGUMENT_FROM_CONFIG_253 caller receives a key, not sendable text.
     */
    public String getTemplate() {
        return template;
    }

    public SmsTypeEnum getSmsType() {
        return smsType;
    }
}
