/*
 * Contract for one kind of list: support returns the parameter class the service accepts, and
 * commodityList returns items for such a parameter.
 */
package com.zennerix.fossicker.commodity.service.commodity.list;

import com.zennerix.fossicker.commodity.model.param.CommodityListParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;

import java.util.List;

public interface CommodityListService<T extends BaseCommodityListItem,P extends CommodityListParam> {


    Class<P> support();

    /**
     * 获取商品列表
     * @param param
     * @return
     */
    List<T> commodityList(P param);

}
