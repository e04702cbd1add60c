/*
 * Records a commodity's status within a pool, keyed by pool ID and goods ID. Equals and hashCode
 * skip the BaseBean fields.
 */
package com.zennerix.fossicker.commodity.model.vo;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class CommodityPoolStatusVO extends BaseBean {
    private Long poolsId ; // 商品池ID

    private String goodsId;// 商品ID

    // 状态类型
    private Byte statusType;

    // 精选下架标识
    private String lowershelfSign;
}
