/*
 * Categories of cash amounts in a user's account. The first-level totals are withdrawable, under
 * review, total income, being withdrawn, withdrawn, red packet, invite and other. The second-level
 * breakdowns cover takeout, invite, shopping and phone-charge rewards. Each constant carries a
 * code and a Chinese description, and DRAWABLEL is spelled that way in both name and code.
 */
package com.zennerix.fossicker.enums;

public enum UserAccountRecordTypeEnum {

  /*一级菜单*/
                                        //可提现金额
  DRAWABLEL_CASH("DRAWABLEL_CASH", "可提现金额"),
                                      //审核中的金额
  CHECK_CASH("CHECK_CASH", "审核中的金额"),
                                    //累计现金收入
  TOTAL_CASH("TOTAL_CASH", "累计现金收入"),
                                    //提现中金额
  WITHDRAWING_CASH("WITHDRAWING_CASH", "提现中金额"),
                                          //已提现总金额
  WITHDRAWAL_CASH("WITHDRAWAL_CASH", "已提现总金额"),

                                         //现金红包金额
  RED_PACKET_CASH("RED_PACKET_CASH", "现金红包金额"),

                                        //邀请金额奖励
  INVITE_CASH("INVITE_CASH", "邀请金额奖励"),

                                          //其他奖励金额
  OTHER_CASH("OTHER_CASH", "其他奖励金额"),

  /*二级菜单*/

                                        //外卖奖励
  TAKE_OUT_CASH("TAKE_OUT_CASH", "外卖奖励"),
                                                //可提现外卖奖励
  DRAWABLEL_TAKE_OUT_CASH("DRAWABLEL_TAKE_OUT_CASH", "可提现外卖奖励"),
                                                    //已提现外卖奖励
  WITHDRAWAL_TAKE_OUT_CASH("WITHDRAWAL_TAKE_OUT_CASH", "已提现外卖奖励"),

                                                //可提现邀请奖励
  DRAWABLEL_INVITE_CASH("DRAWABLEL_INVITE_CASH", "可提现邀请奖励"),
                                                    //已提现邀请奖励
  WITHDRAWAL_INVITE_CASH("WITHDRAWAL_INVITE_CASH", "已提现邀请奖励"),

                                                      //可提现购物奖励
  DRAWABLEL_SHOPPING_CASH("DRAWABLEL_SHOPPING_CASH", "可提现购物奖励"),
                                                      //已提现购物奖励
  WITHDRAWAL_SHOPPING_CASH("WITHDRAWAL_SHOPPING_CASH", "已提现购物奖励"),


                                    //话费奖励
  CHARGE_CASH("CHARGE_CASH", "话费奖励"),
                                    //有效话费奖励
  VALID_CHARGE_CASH("VALID_CHARGE_CASH", "有效话费奖励"),
                                    //无效话费奖励
  INVALID_CHARGE_CASH("INVALID_CHARGE_CASH", "无效话费奖励"),
                                    //可提现话费奖励
  DRAWABLEL_CHARGE_CASH("DRAWABLEL_CHARGE_CASH", "可提现话费奖励"),
                                    //已提现话费奖励
  WITHDRAWAL_CHARGE_CASH("WITHDRAWAL_CHARGE_CASH", "已提现话费奖励")

  ;

  /**
   * The constructor appears before the field declarations, which Java allows because fields are
   * resolved by name, not by the order they are declared.
   */
  UserAccountRecordTypeEnum(String code, String des) {
    this.code = code;
    this.des = des;
  }

  private String code;
  private String des;

  /**
   * For every constant here the code equals name(), e.g. TAKE_OUT_CASH gives "TAKE_OUT_CASH".
   * Renaming a constant without changing its code string would break that match.
   */
  public String getCode() {
    return code;
  }

  public String getDes() {
    return des;
  }
}
