/*
 * Lists the outcomes of a commodity detail lookup. Each constant pairs an int code with a Chinese
 * description; both are set once in the constructor and are read only through the getters.
 */
package com.zennerix.fossicker.commodity.model.constant;

/**
 * 商品详情返回结果枚举
 */
public enum CommodityDetailResultCode {
    SUCCESS(0, "查询成功"),

    IN_BLACK(1, "商品在黑名单中"),

    NOT_IN_LOCAL(2, "商品不在本地库中"),

    LOCAL_DOWN(3, "商品在本地库中已下架"),

    /**
     * The codes are out of sequence: NOT_FOUND uses 404 and no constant uses 4, so callers must
     * match on getCode() and not on ordinal().
     */
    NOT_FOUND(404, "商品查询不存在（不在本地库，三方也查询不到）"),

    NOVICE_PRICE_NOT_VALIDATE(5, "新人商品价格校验不通过"),

    PRICE_ERROR(6, "商品价格信息获取失败（获取佣金比例出错）"),

    PRICE_NOTE_VALIDATE(7, "商品佣金、原价价格校验失败"),

    PRICE_INFO_NOT_FOUND(8, "商品优惠券、佣金获取失败"),

    VIP_ZERO_CHECK_FAILED(9, "商品是一个vip 0元购商品，且校验不通过"),

    WY_INFO_ERROR(10, "使用维易信息转换出现错误-数据来源类型不存在"),

    COUPON_PRICE_NOTE_VALIDATE(11, "商品价格校验失败, 优惠券为0"),

    BASE_INFO_NOT_FOUND(12, "商品基本信息获取失败（标题、首图、店铺信息等）")
    ;

    private int code;
    private String desc;

    CommodityDetailResultCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
