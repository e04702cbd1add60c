/*
 * Stands for a paged pool-listing request that adds no fields of its own to PageParam.
 */
package com.zennerix.fossicker.model.param.commodity;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;

/**
 * 商品池列表请求参数
 */
@ApiModel(description = "商品池列表请求参数")
public class CommodityPoolListParam extends PageParam {

    /**
     * Any two instances compare equal whatever their inherited paging values, because no field is
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommodityPoolListParam)) return false;
        final CommodityPoolListParam other = (CommodityPoolListParam) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommodityPoolListParam;
    }

    @Override
    public int hashCode() {
        // The constant 1 keeps hashCode consistent with an equals that treats all instances alike.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "CommodityPoolListParam()";
    }
}
