/*
 * Holds a user ID and a commodity name for a clipboard lookup, with plain accessors and value
 * equality, hashing and toString over both fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("粘贴板查询参数")
public class ClipboardQueryParam {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("查询名称")
    private String commodityName;



	public Long getUserId() {
		return userId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ClipboardQueryParam)) return false;
		ClipboardQueryParam other = (ClipboardQueryParam) o;
		// Calling canEqual on the other object keeps equality symmetric with subclasses that
		// narrow it; a subclass adding fields must override canEqual as well as equals.
		if (!other.canEqual(this)) return false;
		Object this$userId = getUserId();
		Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		Object this$commodityName = getCommodityName();
		Object other$commodityName = other.getCommodityName();
		if (this$commodityName == null ? other$commodityName != null : !this$commodityName.equals(other$commodityName))
			return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof ClipboardQueryParam;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and folds each field in as result*59 plus its hash, 43 for null; with both
		// fields null the result is (1*59+43)*59+43 = 6061.
		int PRIME = 59;
		int result = 1;
		Object $userId = getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		Object $commodityName = getCommodityName();
		result = result * PRIME + ($commodityName == null ? 43 : $commodityName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "ClipboardQueryParam(userId=" + getUserId() + ", commodityName=" + getCommodityName() + ")";
	}
}
