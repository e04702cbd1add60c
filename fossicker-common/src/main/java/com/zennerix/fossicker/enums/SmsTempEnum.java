/*
 * Pairs each SMS purpose with a template string and an SmsTypeEnum that tells how the string is
 * used. The three verification-code entries share one text with a {} slot for the code. The
 * ARGUMENT_FROM_CONFIG entries hold a short name instead of message text.
 */
package com.zennerix.fossicker.enums;

/**
 * 短信模版枚举
 */
public enum SmsTempEnum {
   /*
    * 验证码短信
    */
   LOGIN("【趣淘金】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),
   /*
    * 重置密码短信
    */
   RESET("【趣淘金】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),
   /*
    * 绑定短信
    */
   BIND("【趣淘金】您的验证码为 {}，请勿向他人泄露。", SmsTypeEnum.SMS_CODE),

   /*
    * 通过邀请码邀请亲友
    */
   RELATIVE_INVITE("relativeInviteSms", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /*
    * 自购完成订单
    */
   SELF_BUY_FINISH_ORDER("selfBuyFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /*
    * 徒弟通过邀请码邀请的淘宝好友完成了订单
    */
   APPRENTICED_INVITE_FINISH_ORDER("apprenticedInviteFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /*
    * 分享赚钱完成订单,给分享人的提醒短信，被分享者自购完成订单用的是SELF_BUY_FINISH_ORDER
    */
   SHARE_MONEY_FINISH_ORDER("shareMoneyFinishOrder", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /*
    * 昨天金币大于某值提醒提现
    */
   YESTERDAY_GOLD_THAN_5000("yesterdayGoldThan5000", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /*
    * 历史已安装金币app老用户的手机号
    */
   HISTORY_FRIEND_INSTALL_APP("historyFriendInstallApp", SmsTypeEnum.ARGUMENT_FROM_CONFIG),

   /**
    * Unlike the ARGUMENT_FROM_CONFIG entries, this template is the complete message text itself.
    */
   REIMNDER_SMS("【趣淘金】Hi，好友提醒你今日还可领取12000金币，今天24:00不领作废！金币余额可提走，速来领噢～ 退订回T", SmsTypeEnum.ARGUMENT);
   
   /**
    * Either message text or, for ARGUMENT_FROM_CONFIG entries, a name such as relativeInviteSms;
    * getTemplate reads it.
    */
   private String template;
   
   /**
    * SMS_CODE marks only LOGIN, RESET and BIND, which share identical text.
    */
   private SmsTypeEnum smsType;
   
   SmsTempEnum(String template, SmsTypeEnum smsType){
      this.template = template;
      this.smsType = smsType;
   }
   
   /**
    * 短信模版
    */
   public String getTemplate() {
      return this.template;
   }
   
   /**
    * 短信类型枚举
    */
   public SmsTypeEnum getSmsType() {
      return this.smsType;
   }
}
