/*
 * Holds whether a user is VIP and the VIP purchase price.
 */
package com.zennerix.fossicker.user.facade.dto;

import lombok.Data;
import lombok.ToString;

/**
 * 是否vip以及vip购买价格
 */
@Data
@ToString
public class VipUserContentDto {

     /**
      * Lombok names this field's accessors isVip() and setVip().
      */
     boolean  isVip;

     double  vipPurchase;
}
