/*
 * Request body with the relation ids of the commodities to remove in one batch.
 */
package com.zennerix.fossicker.model.param;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "批量商品移除")
public class BatchRemoveCommodityParam {
    private List<Long> relationId;
}
