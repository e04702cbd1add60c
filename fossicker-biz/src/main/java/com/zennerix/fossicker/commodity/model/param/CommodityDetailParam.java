/*
 * Carries what a commodity detail request needs: goods ID, user ID, an H5 flag, a jump source code
 * and a detail type. It can be filled through the public no-argument constructor and setters, or
 * through the nested builder, which collects values and hands them to the package-private
 * constructor in build(). Equality, hashing and toString cover the five fields declared here, not
 * those of BasicParam.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>Description: 商品详情的参数  </p>
 */
@ApiModel(description = "商品详情")
public class CommodityDetailParam extends BasicParam {
    /** 商品id */
    @ApiModelProperty(value = "查询名称")
    private Long goodsId;
    /** 用户id */
    @ApiModelProperty(value = "查询名称")
    private Long userId;
    /** 是否h5 */
    @ApiModelProperty(value = "是否h5")
    private boolean h5Flag;
    /** 详情跳转来源 1 搜索 2 : 首页精选等其他列表  */
    @ApiModelProperty(value = "跳转来源：1：搜索列表 2：首页精选等其他分类列表")
    private Byte jumpType;

    /** 0:默认详情 1:VIP 0元购详情 */
    @ApiModelProperty(value = "详情获取类型 0：默认商品详情 1：vip0元购商品详情", notes = "不传的话，默认值为0")
    private Integer detailType = 0;

    /**
     * Field initializers run here, so an object made this way starts with detailType 0, h5Flag
     * false and the other fields null.
     */
    public CommodityDetailParam() {
    }

    /**
     * Assigns each argument as given, so a null detailType passed in stays null rather than
     * falling back to 0.
     */
    CommodityDetailParam(Long goodsId, Long userId, boolean h5Flag, Byte jumpType, Integer detailType) {
        this.goodsId = goodsId;
        this.userId = userId;
        this.h5Flag = h5Flag;
        this.jumpType = jumpType;
        this.detailType = detailType;
    }

    /**
     * Entry point for the builder, whose own constructor is package-private.
     */
    public static CommodityDetailParamBuilder builder() {
        return new CommodityDetailParamBuilder();
    }

    public Long getGoodsId() {
		return goodsId;
	}

	public Long getUserId() {
		return userId;
	}

	public boolean isH5Flag() {
		return h5Flag;
	}

	public Byte getJumpType() {
		return jumpType;
	}

	public Integer getDetailType() {
		return detailType;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setH5Flag(boolean h5Flag) {
		this.h5Flag = h5Flag;
	}

	public void setJumpType(Byte jumpType) {
		this.jumpType = jumpType;
	}

	public void setDetailType(Integer detailType) {
		this.detailType = detailType;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CommodityDetailParam)) return false;
		CommodityDetailParam other = (CommodityDetailParam) o;
		if (!other.canEqual(this)) return false;
		Object this$goodsId = getGoodsId();
		Object other$goodsId = other.getGoodsId();
		if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId))
			return false;
		Object this$userId = getUserId();
		Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		// h5Flag is a primitive boolean, so it is compared with != instead of a null-safe equals.
		if (isH5Flag() != other.isH5Flag()) return false;
		Object this$jumpType = getJumpType();
		Object other$jumpType = other.getJumpType();
		if (this$jumpType == null ? other$jumpType != null : !this$jumpType.equals(other$jumpType))
			return false;
		Object this$detailType = getDetailType();
		Object other$detailType = other.getDetailType();
		return this$detailType == null ? other$detailType == null : this$detailType.equals(other$detailType);
	}

	protected boolean canEqual(Object other) {
		return other instanceof CommodityDetailParam;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $goodsId = getGoodsId();
		result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
		Object $userId = getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		// true adds 79 and false adds 97, each after multiplying the running result by 59, so the
		// flag changes the hash.
		result = result * PRIME + (isH5Flag() ? 79 : 97);
		Object $jumpType = getJumpType();
		result = result * PRIME + ($jumpType == null ? 43 : $jumpType.hashCode());
		Object $detailType = getDetailType();
		// A detailType of 0 hashes to 0 and null to 43, so the two states hash differently as well
		// as comparing unequal.
		result = result * PRIME + ($detailType == null ? 43 : $detailType.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CommodityDetailParam(goodsId=" + getGoodsId() + ", userId=" + getUserId() + ", h5Flag=" + isH5Flag() + ", jumpType=" + getJumpType() + ", detailType=" + getDetailType() + ")";
	}


    public static class CommodityDetailParamBuilder {
        private Long goodsId;
        private Long userId;
        private boolean h5Flag;
        private Byte jumpType;
        /**
         * Unlike the outer field, this one has no initializer, so build() yields a null detailType
         * unless detailType(...) was called.
         */
        private Integer detailType;

        CommodityDetailParamBuilder() {
        }

        /**
         * Each setter stores its value and returns the same builder so calls chain; a later call
         * for a field overwrites an earlier one.
         */
        public CommodityDetailParamBuilder goodsId(Long goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public CommodityDetailParamBuilder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public CommodityDetailParamBuilder h5Flag(boolean h5Flag) {
            this.h5Flag = h5Flag;
            return this;
        }

        public CommodityDetailParamBuilder jumpType(Byte jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public CommodityDetailParamBuilder detailType(Integer detailType) {
            this.detailType = detailType;
            return this;
        }

        /**
         * Creates a new object on each call from the current builder values; the fields hold
         * immutable wrappers or primitives, so changing the builder afterwards does not alter
         * objects already built.
         */
        public CommodityDetailParam build() {
            return new CommodityDetailParam(goodsId, userId, h5Flag, jumpType, detailType);
        }

        @Override
        public String toString() {
            return "CommodityDetailParam.CommodityDetailParamBuilder(goodsId=" + this.goodsId + ", userId=" + this.userId + ", h5Flag=" + this.h5Flag + ", jumpType=" + this.jumpType + ", detailType=" + this.detailType + ")";
        }
    }
}
