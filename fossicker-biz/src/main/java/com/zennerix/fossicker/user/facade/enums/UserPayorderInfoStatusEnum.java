/*
 * Lists pay-order statuses, each pairing a byte status code (0 through 6 in declaration order)
 * with a display description, read through getStatus and getDes.
 */
package com.zennerix.fossicker.user.facade.enums;

public enum UserPayorderInfoStatusEnum {

  WAIT_PAY((byte)0,"待支付"),
  PAY_SUCCESS((byte)1,"支付成功"),
  PAY_CANCEL((byte)2,"取消支付"),
  PAY_TIMEOUT((byte)3,"支付超时"),
  REFUNDING((byte)4,"退款进行中"),
  REFUNDED((byte)5,"已退款"),
  REFUND_FAIL((byte)6,"退款失败")
  ;

  private Byte status;

  private String des;

  private UserPayorderInfoStatusEnum(Byte status,String des){
    this.status=status;
    this.des=des;
  }

  public Byte getStatus(){
    return this.status;
  }

  public String getDes(){
    return this.des;
  }
}
