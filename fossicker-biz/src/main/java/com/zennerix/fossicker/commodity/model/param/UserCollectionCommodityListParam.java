package com.zennerix.fossicker.commodity.model.param;

import lombok.Builder;
import lombok.Data;

/**
 * 用户收藏商品列表参数
 */
@Data
@Builder
public class UserCollectionCommodityListParam extends CommodityListParam {

}
