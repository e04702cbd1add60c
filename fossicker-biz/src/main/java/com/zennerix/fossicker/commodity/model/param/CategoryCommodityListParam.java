/*
 * Carries the filters and paging for a commodity list by category: price bounds as text, a sort
 * code, first- and second-level category IDs, and a page size and page number. Getters and setters
 * read and write the fields directly. equals, canEqual and hashCode together give value equality
 * over the seven fields declared here, and toString prints them.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModelProperty;

public class CategoryCommodityListParam extends CommodityListParam {
    /**
     * 筛选价格要大于等于这个。
     */
    @ApiModelProperty("价格下限")
    private String priceLowerLimit;

    /**
     * 筛选价格要小于等于这个。
     */

    @ApiModelProperty("价格上限  ")
    private String priceUpperLimit;

    /**
     * The field has no initializer, so sortType stays null until set; the codes named in the
     * annotation are not checked anywhere in this class.
     */
    @ApiModelProperty("默认为0，0-综合排序，2-销量降序,4-佣金比降序")
    private String sortType;

    @ApiModelProperty("一级分类ID")
    private String cids;

    /**
     * 若是分类列表，则该属性必传。
     */

    @ApiModelProperty(value = "二级分类ID  (分类搜索是必传,分类搜索不需要传一级类目id，仅允许传一个二级id，当一级类目id和二级类目id同时传入时，会自动忽略二级类目id )", required = true)
    private String subcid;

    /**
     * The defaults of 50 rows and page 1 apply to objects made with the implicit no-argument
     * constructor; a setter can replace them with any int, zero or negative included.
     */
    @ApiModelProperty("每页条数")
    private int pageSize = 50;
    @ApiModelProperty("当前页")
    private int pageOn = 1;

	public String getPriceLowerLimit() {
		return priceLowerLimit;
	}

	public String getPriceUpperLimit() {
		return priceUpperLimit;
	}

	public String getSortType() {
		return sortType;
	}

	public String getCids() {
		return cids;
	}

	public String getSubcid() {
		return subcid;
	}

	/**
	 * Overridden so the paging value comes from this class's own field, which is also what equals,
	 * hashCode and toString read.
	 */
	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getPageOn() {
		return pageOn;
	}



	public void setPriceLowerLimit(String priceLowerLimit) {
		this.priceLowerLimit = priceLowerLimit;
	}



	public void setPriceUpperLimit(String priceUpperLimit) {
		this.priceUpperLimit = priceUpperLimit;
	}



	public void setSortType(String sortType) {
		this.sortType = sortType;
	}



	public void setCids(String cids) {
		this.cids = cids;
	}



	public void setSubcid(String subcid) {
		this.subcid = subcid;
	}



	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}



	@Override
	public void setPageOn(int pageOn) {
		this.pageOn = pageOn;
	}



	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without touching any
		// field.
		if (!(o instanceof CategoryCommodityListParam)) return false;
		CategoryCommodityListParam other = (CategoryCommodityListParam) o;
		// Asking the other object's canEqual keeps equals symmetric when a subclass overrides
		// canEqual to refuse this type.
		if (!other.canEqual(this)) return false;
		Object this$priceLowerLimit = getPriceLowerLimit();
		Object other$priceLowerLimit = other.getPriceLowerLimit();
		if (this$priceLowerLimit == null ? other$priceLowerLimit != null : !this$priceLowerLimit.equals(other$priceLowerLimit))
			return false;
		Object this$priceUpperLimit = getPriceUpperLimit();
		Object other$priceUpperLimit = other.getPriceUpperLimit();
		if (this$priceUpperLimit == null ? other$priceUpperLimit != null : !this$priceUpperLimit.equals(other$priceUpperLimit))
			return false;
		Object this$sortType = getSortType();
		Object other$sortType = other.getSortType();
		if (this$sortType == null ? other$sortType != null : !this$sortType.equals(other$sortType))
			return false;
		Object this$cids = getCids();
		Object other$cids = other.getCids();
		if (this$cids == null ? other$cids != null : !this$cids.equals(other$cids))
			return false;
		Object this$subcid = getSubcid();
		Object other$subcid = other.getSubcid();
		if (this$subcid == null ? other$subcid != null : !this$subcid.equals(other$subcid))
			return false;
		// The page fields are primitive ints, so they are compared with != rather than equals.
		if (getPageSize() != other.getPageSize()) return false;
		if (getPageOn() != other.getPageOn()) return false;
		return true;
	}

	@Override
	protected boolean canEqual(Object other) {
		return other instanceof CategoryCommodityListParam;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $priceLowerLimit = getPriceLowerLimit();
		// Each field folds in as result*59 plus its hash, with 43 standing for null; for a null
		// priceLowerLimit this step gives 1*59+43 = 102. Later products overflow int and wrap,
		// which a hash tolerates.
		result = result * PRIME + ($priceLowerLimit == null ? 43 : $priceLowerLimit.hashCode());
		Object $priceUpperLimit = getPriceUpperLimit();
		result = result * PRIME + ($priceUpperLimit == null ? 43 : $priceUpperLimit.hashCode());
		Object $sortType = getSortType();
		result = result * PRIME + ($sortType == null ? 43 : $sortType.hashCode());
		Object $cids = getCids();
		result = result * PRIME + ($cids == null ? 43 : $cids.hashCode());
		Object $subcid = getSubcid();
		result = result * PRIME + ($subcid == null ? 43 : $subcid.hashCode());
		// Primitive ints are added as their raw value, so the default pageSize 50 adds 50 at this
		// step.
		result = result * PRIME + getPageSize();
		result = result * PRIME + getPageOn();
		return result;
	}

	@Override
	public String toString() {
		return "CategoryCommodityListParam(priceLowerLimit=" + getPriceLowerLimit() + ", priceUpperLimit=" + getPriceUpperLimit() + ", sortType=" + getSortType() + ", cids=" + getCids() + ", subcid=" + getSubcid() + ", pageSize=" + getPageSize() + ", pageOn=" + getPageOn() + ")";
	}
}
