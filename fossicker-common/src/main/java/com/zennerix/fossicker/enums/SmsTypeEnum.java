/*
 * Classifies SMS templates by how their content is produced, each constant carrying a distinct int
 * code from 1 to 3 that getType returns.
 */
package com.zennerix.fossicker.enums;

/**
 * 短信类型枚举
 */
public enum SmsTypeEnum {
   /*
    * 验证码短信
    */
   SMS_CODE(1),
   /*
    * 自行拼接参数短信
    */
   ARGUMENT(2),
   /*
    * 从后台配置中读取的短信
    */
   ARGUMENT_FROM_CONFIG(3),;
   
   private int type;
   
   SmsTypeEnum(int type){
      this.type = type;
   }
   
   /**
    * 类型
    */
   public int getType() {
      return this.type;
   }
}
