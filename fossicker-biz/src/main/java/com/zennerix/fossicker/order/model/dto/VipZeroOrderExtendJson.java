/*
 * Four BigDecimal commission amounts carry no key annotations, so JSON keys match the field names;
 * Lombok @Data adds the accessors.
 */
package com.zennerix.fossicker.order.model.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 会员0元购临时表extendJson
 */
@Data
public class VipZeroOrderExtendJson {

	private BigDecimal vipPurchaseCommission;

	private BigDecimal purchaseCommission;

	private BigDecimal parentCommission;

	private BigDecimal grandparentCommission;
}
