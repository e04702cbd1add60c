/*
 * Holds a detail result code together with a commodity list item, created through the
 * Lombok-generated builder.
 */
package com.zennerix.fossicker.commodity.model.dto;

import com.zennerix.fossicker.commodity.model.constant.CommodityDetailResultCode;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CommodityListItemResult {
    private CommodityDetailResultCode resultCode;
    private BaseCommodityListItem listItem;
}
