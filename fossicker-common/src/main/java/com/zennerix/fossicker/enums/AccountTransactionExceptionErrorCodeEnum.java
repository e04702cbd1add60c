/*
 * Error codes for failed account transactions, mostly withdrawals; each constant pairs a string
 * code with a Chinese message.
 */
package com.zennerix.fossicker.enums;

public enum AccountTransactionExceptionErrorCodeEnum {

  NONE("NONE", "none"),
  WITHDRAW_FAILED("WITHDRAW_FAILED", "提现失败"),
  /**
   * From here on the codes are the numeric strings 1001 to 1015 in order, while NONE and
   * WITHDRAW_FAILED above use their own names as codes.
   */
  WITHDRAW_TIMES_INSUFFICIENT("1001", "提现次数不足"),
  NEWBIE_WITHDRAW_TIMES_INSUFFICIENT("1002", "新人专享活动提现次数不足"),
  WITHDRAW_GOLD_INSUFFICIENT("1003", "提现金币不足"),
  WITHDRAW_COMMISSION_INSUFFICIENT("1004", "提现金额不足"),
  WX_NOT_AUTHORIZATION("1005", "未授权微信"),
  NOT_FOCUS_ON_ACCOUNT("1006", "未关注公众号"),
  COMMOSSION_WITHDRAW_MAX("1007", "佣金提现次数超过每日最大数"),
  INVITE_GOLD_WITHDRAW_MAX("1008", "邀请好友金币提现次数不足"),
  GOLD_WITHDRAW_DAYS_MAX("1009", "金币提现次数超过每日最大数"),
  CLOSE_CHANNEL("1010", "提现规则升级中，请稍后再试"),
  CLOSE_GOLD_CHANNEL("1011", "金币系统升级中，请稍后再试"),
  TAKEOUT_GOLD_WITHDRAW_MAX("1012", "外卖金币提现次数不足"),
  NEWBIE_LOTTERY_MAX("1013", "抽奖次数不足"),
  NEWBIE_SIGN_INVITE_MAX("1014", "签到或邀请条件未完成"),
  NEWBIE_SIGN_MAX("1015", "签到条件未完成")

  ;
  private String code;
  private String des;

  AccountTransactionExceptionErrorCodeEnum(String code, String des) {
    this.code = code;
    this.des = des;
  }

  /**
   * Returns the string code, e.g. "1009" for GOLD_WITHDRAW_DAYS_MAX.
   */
  public String getCode() {
    return code;
  }

  public String getDes() {
    return des;
  }
}
