/*
 * Carries a request to set or clear a user's favourite on one commodity: user ID, goods ID as
 * text, and a status code. Accessors pass values straight through, and equals, hashCode and
 * toString cover all three fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
  *  收藏商品请求参数
 */
@ApiModel(description = "收藏商品请求参数")
public class CollectCommodityParam {

    @ApiModelProperty(value = "用户id" , required = true)
    private Long userId;

    @ApiModelProperty(value = "商品id-淘宝id" , required = true)
    private String goodsId;

    /**
     * Boxed Integer, so it can be null; the 0/1 meaning comes from the annotation and no range
     * check is done here.
     */
    @ApiModelProperty(value = "收藏状态,0:取消收藏，1:收藏" , required = true)
    private Integer collectStatus;



	public Long getUserId() {
		return userId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public Integer getCollectStatus() {
		return collectStatus;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setCollectStatus(Integer collectStatus) {
		this.collectStatus = collectStatus;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CollectCommodityParam)) return false;
		CollectCommodityParam other = (CollectCommodityParam) o;
		// canEqual is asked of the other object so that a subclass refusing this type also makes
		// this side return false.
		if (!other.canEqual(this)) return false;
		Object this$userId = getUserId();
		Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		Object this$goodsId = getGoodsId();
		Object other$goodsId = other.getGoodsId();
		if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
		Object this$collectStatus = getCollectStatus();
		Object other$collectStatus = other.getCollectStatus();
		// The last field's comparison is returned directly instead of branching and then returning
		// true.
		return this$collectStatus == null ? other$collectStatus == null : this$collectStatus.equals(other$collectStatus);
	}

	protected boolean canEqual(Object other) {
		return other instanceof CollectCommodityParam;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $userId = getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		Object $goodsId = getGoodsId();
		result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
		Object $collectStatus = getCollectStatus();
		// A null collectStatus adds 43; an Integer hashes to its own value, so status 1 adds 1
		// after the running result is multiplied by 59.
		result = result * PRIME + ($collectStatus == null ? 43 : $collectStatus.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CollectCommodityParam(userId=" + getUserId() + ", goodsId=" + getGoodsId() + ", collectStatus=" + getCollectStatus() + ")";
	}
}
