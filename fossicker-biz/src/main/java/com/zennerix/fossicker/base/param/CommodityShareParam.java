/*
 * Request parameter naming a sharing user, the goods and a relation id; Lombok equality also
 * compares BaseBean's fields.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.newidea.component.vo.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommodityShareParam extends BaseBean {
    /**
     * 分享用户id
     */
    private Long shareUserId;

    /**
     * 产品id
     */
    private Long goodsId;
    /**
     * 关联id
     */
    private String relationId;
}
