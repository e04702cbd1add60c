/*
 * Flattens a goods row joined with its pool link: relation and pool ids, goods id, code and name,
 * sort, link creation time, shelf status and validity window.
 */
package com.zennerix.fossicker.model.entity.commodity;

import java.util.Date;
import lombok.Data;

@Data
public class CommodityGoodsBean {

    private Long relationId;

    private Long poolId;

    private Long goodsId;

    private String goodsCode;

    private String goodsName;

    private Integer sort;

    private Date relationCreateTime;

    /**
     * statusType, lowerShelf, startTime and endTime match the same-named fields of
     * CommodityGoodsPoolRelationBean.
     */
    private Integer statusType;

    private String lowerShelf;

    private Date startTime;

    private Date endTime;
}
