/*
 * Bundles one Meituan list record, its detail and a timestamp. The all-args constructor is
 * package-private, so outside code uses the builder or the no-args constructor.
 */
package com.zennerix.fossicker.order.model.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 美团订单的一次源信息（列表信息 + 详情），存入外卖订单的源信息历史
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class MeituanOrderAllInfo {

    private MeituanOrderInfo orderInfo;

    private MeituanOrderDetailInfo detailInfo;

    private Date createTime;
}
