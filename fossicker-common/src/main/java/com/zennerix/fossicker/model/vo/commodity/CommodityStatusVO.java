/*
 * Mutable holder pairing a shelf status and removal note with goods and pool ids.
 */
package com.zennerix.fossicker.model.vo.commodity;

import lombok.Data;

@Data
public class CommodityStatusVO {

    private Integer statusType;

    private Long goodsId;

    private Long poolsId;

    private String lowerShelf;

}
