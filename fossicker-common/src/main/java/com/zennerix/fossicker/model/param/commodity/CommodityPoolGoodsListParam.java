/*
 * Carries the filters for a paged listing of the goods inside one commodity pool: a search
 * keyword, a pool id and a status code, on top of the paging fields inherited from PageParam. Its
 * equals, hashCode and toString cover only these three fields and never call the superclass
 * versions, so two params with different page settings but the same filters compare equal and hash
 * alike. Every field may be null, and this class fills in no defaults.
 */
package com.zennerix.fossicker.model.param.commodity;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 商品池商品列表请求参数
 */
@ApiModel(description = "商品池商品列表请求参数")
public class CommodityPoolGoodsListParam extends PageParam {

    @ApiModelProperty("搜索关键字 商品名称|商品id")
    private String keyWords;

    @ApiModelProperty("商品池id")
    private Long commodityPoolId;

    /**
     * Held as a Long, so equals treats it as equal only to another Long of the same value; any
     * number is accepted here, not just the documented codes.
     */
    @ApiModelProperty("通过状态查询商品，0-全部，1-上架，2-下架")
    private Long statusType;


    public String getKeyWords() {
        return keyWords;
    }

    public Long getCommodityPoolId() {
        return commodityPoolId;
    }

    public Long getStatusType() {
        return statusType;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setCommodityPoolId(Long commodityPoolId) {
        this.commodityPoolId = commodityPoolId;
    }

    public void setStatusType(Long statusType) {
        this.statusType = statusType;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommodityPoolGoodsListParam)) return false;
        final CommodityPoolGoodsListParam other = (CommodityPoolGoodsListParam) o;
        // Calling canEqual on the other object keeps equality symmetric if a subclass narrows what
        // it will compare against.
        if (!other.canEqual((Object) this)) return false;
        final Object this$keyWords = this.getKeyWords();
        final Object other$keyWords = other.getKeyWords();
        if (this$keyWords == null ? other$keyWords != null : !this$keyWords.equals(other$keyWords))
            return false;
        final Object this$commodityPoolId = this.getCommodityPoolId();
        final Object other$commodityPoolId = other.getCommodityPoolId();
        if (this$commodityPoolId == null ? other$commodityPoolId != null : !this$commodityPoolId.equals(other$commodityPoolId))
            return false;
        final Object this$statusType = this.getStatusType();
        final Object other$statusType = other.getStatusType();
        if (this$statusType == null ? other$statusType != null : !this$statusType.equals(other$statusType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommodityPoolGoodsListParam;
    }

    @Override
    public int hashCode() {
        // Worked example with only commodityPoolId set to 7: the null keyWords gives 1 * 59 + 43 =
        // 102, the id gives 102 * 59 + 7 = 6025, and the null statusType gives 6025 * 59 + 43 =
        // 355518.
        final int PRIME = 59;
        int result = 1;
        final Object $keyWords = this.getKeyWords();
        result = result * PRIME + ($keyWords == null ? 43 : $keyWords.hashCode());
        final Object $commodityPoolId = this.getCommodityPoolId();
        result = result * PRIME + ($commodityPoolId == null ? 43 : $commodityPoolId.hashCode());
        final Object $statusType = this.getStatusType();
        result = result * PRIME + ($statusType == null ? 43 : $statusType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CommodityPoolGoodsListParam(keyWords=" + this.getKeyWords() + ", commodityPoolId=" + this.getCommodityPoolId() + ", statusType=" + this.getStatusType() + ")";
    }
}
