/*
 * View of a friend's order: the friend's nickname and image URL, the goods' first image and name,
 * and coupon and commission amounts.
 */
package com.zennerix.fossicker.order.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * With callSuper false, equals and hashCode ignore BaseBean's fields, unlike EleTaoWord and
 * JumpInfo.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class FriendOrderVO extends BaseBean {

    private String friendNick;

    private String imgUrl;

    private BigDecimal coupon;

    private BigDecimal commission;

    private String goodsFirstImg;

    private String goodsName;

    private Integer type;

}
