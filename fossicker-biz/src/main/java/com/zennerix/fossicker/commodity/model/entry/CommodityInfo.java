/*
 * Holds one commodity record as a Lombok @Data bean, so getters, setters, equals, hashCode and
 * toString come from Lombok. Instances are built either through the public no-argument constructor
 * plus setters, or through the nested builder. The builder mirrors every field, collects values
 * through chained calls and passes them in order to the package-private all-fields constructor in
 * build(). Nothing is validated or defaulted on the way, so any field left unset stays null in the
 * result. Since none of the fields is transient, Java serialization writes all of them.
 */
package com.zennerix.fossicker.commodity.model.entry;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品基本信息
 */
@Data
public class CommodityInfo implements Serializable {

    /**
     * Every field is a wrapper or reference type, so each can be null; the shown code sets no
     * defaults and checks no ranges.
     */
    private Long id;

    private String goodId;

    private String commodityTitle;

    /**
     * Amount fields use BigDecimal, so the equals generated by Lombok compares them with
     * BigDecimal.equals, where 1.0 and 1.00 are unequal because scale counts.
     */
    private BigDecimal commodityPrice;

    private BigDecimal discountPrice;

    private BigDecimal reservePrice;

    /**
     * A Byte wrapper accepts any value from -128 to 127, or null; this class attaches no meaning
     * to the codes it holds.
     */
    private Byte commodityType;

    private Byte shopType;

    private BigDecimal couponPrice;

    private BigDecimal commissionPrice;

    private String couponUrl;

    private String shopName;

    private Integer monthSales;

    private Long totalAmount;

    private Long soldNum;

    /**
     * Date is mutable and is stored by reference, both by the Lombok setters and by the
     * constructor below, so changing a Date after passing it in also changes this record.
     */
    private Date startTime;

    private Date endTime;

    private String mainPic;

    private Integer salesNum;

    private String shopIcon;

    private String shopUrl;

    private String commodityScore;

    private String sellerScore;

    private String logisticsScore;

    private Byte status;

    private Byte soruce;

    private Date createTime;

    private Date modifyTime;

    private String recommendContent;

    /**
     * Kept as a single String rather than a collection; no code here splits or joins it.
     */
    private String imgUrlList;

    private String detailInfo;

    public CommodityInfo() {
        super();
    }

    /**
     * Package-private, so code outside this package reaches it only through build(). Parameter
     * order must match the argument order in build() exactly. Many parameters share a type, so a
     * swap such as discountPrice with reservePrice would still compile and silently store values
     * in the wrong fields.
     */
    CommodityInfo(Long id, String goodId, String commodityTitle, BigDecimal commodityPrice, BigDecimal discountPrice,
                  BigDecimal reservePrice, Byte commodityType, Byte shopType, BigDecimal couponPrice,
                  BigDecimal commissionPrice, String couponUrl, String shopName, Integer monthSales, Long totalAmount,
                  Long soldNum, Date startTime, Date endTime, String mainPic, Integer salesNum, String shopIcon,
                  String shopUrl, String commodityScore, String sellerScore, String logisticsScore, Byte status,
                  Byte soruce, Date createTime, Date modifyTime, String recommendContent, String imgUrlList, String detailInfo) {
        // Assigns each argument directly with no copying or checks, so the new object shares the
        // caller's references, including any Date.
        this.id = id;
        this.goodId = goodId;
        this.commodityTitle = commodityTitle;
        this.commodityPrice = commodityPrice;
        this.discountPrice = discountPrice;
        this.reservePrice = reservePrice;
        this.commodityType = commodityType;
        this.shopType = shopType;
        this.couponPrice = couponPrice;
        this.commissionPrice = commissionPrice;
        this.couponUrl = couponUrl;
        this.shopName = shopName;
        this.monthSales = monthSales;
        this.totalAmount = totalAmount;
        this.soldNum = soldNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mainPic = mainPic;
        this.salesNum = salesNum;
        this.shopIcon = shopIcon;
        this.shopUrl = shopUrl;
        this.commodityScore = commodityScore;
        this.sellerScore = sellerScore;
        this.logisticsScore = logisticsScore;
        this.status = status;
        this.soruce = soruce;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.recommendContent = recommendContent;
        this.imgUrlList = imgUrlList;
        this.detailInfo = detailInfo;
    }

    /**
     * Entry point for chained construction, for example
     * CommodityInfo.builder().goodId(...).status(...).build(). The builder's own constructor is
     * package-private, so callers elsewhere must start here.
     */
    public static CommodityInfoBuilder builder() {
        return new CommodityInfoBuilder();
    }

    /**
     * Static nested class, so it needs no outer instance. It keeps its own copy of each field
     * until build() is called. Adding a field to CommodityInfo means adding it here, in a setter
     * method, in build(), in toString and in the all-fields constructor.
     */
    public static class CommodityInfoBuilder {
        private Long id;
        private String goodId;
        private String commodityTitle;
        private BigDecimal commodityPrice;
        private BigDecimal discountPrice;
        private BigDecimal reservePrice;
        private Byte commodityType;
        private Byte shopType;
        private BigDecimal couponPrice;
        private BigDecimal commissionPrice;
        private String couponUrl;
        private String shopName;
        private Integer monthSales;
        private Long totalAmount;
        private Long soldNum;
        private Date startTime;
        private Date endTime;
        private String mainPic;
        private Integer salesNum;
        private String shopIcon;
        private String shopUrl;
        private String commodityScore;
        private String sellerScore;
        private String logisticsScore;
        private Byte status;
        private Byte soruce;
        private Date createTime;
        private Date modifyTime;
        private String recommendContent;
        private String imgUrlList;
        private String detailInfo;

        /**
         * Package-private, so callers outside the package obtain a builder only through builder().
         */
        CommodityInfoBuilder() {
        }

        /**
         * Each setter stores its value and returns this so calls can chain. Calling one twice
         * keeps the last value, and passing null clears an earlier value.
         */
        public CommodityInfoBuilder id(Long id) {
            this.id = id;
            return this;
        }

        public CommodityInfoBuilder goodId(String goodId) {
            this.goodId = goodId;
            return this;
        }

        public CommodityInfoBuilder commodityTitle(String commodityTitle) {
            this.commodityTitle = commodityTitle;
            return this;
        }

        public CommodityInfoBuilder commodityPrice(BigDecimal commodityPrice) {
            this.commodityPrice = commodityPrice;
            return this;
        }

        public CommodityInfoBuilder discountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
            return this;
        }

        public CommodityInfoBuilder reservePrice(BigDecimal reservePrice) {
            this.reservePrice = reservePrice;
            return this;
        }

        public CommodityInfoBuilder commodityType(Byte commodityType) {
            this.commodityType = commodityType;
            return this;
        }

        public CommodityInfoBuilder shopType(Byte shopType) {
            this.shopType = shopType;
            return this;
        }

        public CommodityInfoBuilder couponPrice(BigDecimal couponPrice) {
            this.couponPrice = couponPrice;
            return this;
        }

        public CommodityInfoBuilder commissionPrice(BigDecimal commissionPrice) {
            this.commissionPrice = commissionPrice;
            return this;
        }

        public CommodityInfoBuilder couponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
            return this;
        }

        public CommodityInfoBuilder shopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public CommodityInfoBuilder monthSales(Integer monthSales) {
            this.monthSales = monthSales;
            return this;
        }

        public CommodityInfoBuilder totalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        public CommodityInfoBuilder soldNum(Long soldNum) {
            this.soldNum = soldNum;
            return this;
        }

        public CommodityInfoBuilder startTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public CommodityInfoBuilder endTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public CommodityInfoBuilder mainPic(String mainPic) {
            this.mainPic = mainPic;
            return this;
        }

        public CommodityInfoBuilder salesNum(Integer salesNum) {
            this.salesNum = salesNum;
            return this;
        }

        public CommodityInfoBuilder shopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
            return this;
        }

        public CommodityInfoBuilder shopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
            return this;
        }

        public CommodityInfoBuilder commodityScore(String commodityScore) {
            this.commodityScore = commodityScore;
            return this;
        }

        public CommodityInfoBuilder sellerScore(String sellerScore) {
            this.sellerScore = sellerScore;
            return this;
        }

        public CommodityInfoBuilder logisticsScore(String logisticsScore) {
            this.logisticsScore = logisticsScore;
            return this;
        }

        public CommodityInfoBuilder status(Byte status) {
            this.status = status;
            return this;
        }

        /**
         * Follows the same store-and-return pattern as the other setters; the name matches the
         * field exactly, so the generated getter and setter on the record use the same spelling.
         */
        public CommodityInfoBuilder soruce(Byte soruce) {
            this.soruce = soruce;
            return this;
        }

        public CommodityInfoBuilder createTime(Date createTime) {
            this.createTime = createTime;
            return this;
        }

        public CommodityInfoBuilder modifyTime(Date modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public CommodityInfoBuilder recommendContent(String recommendContent) {
            this.recommendContent = recommendContent;
            return this;
        }

        public CommodityInfoBuilder imgUrlList(String imgUrlList) {
            this.imgUrlList = imgUrlList;
            return this;
        }

        public CommodityInfoBuilder detailInfo(String detailInfo) {
            this.detailInfo = detailInfo;
            return this;
        }

        /**
         * Creates a fresh CommodityInfo on each call from the builder's current values, so one
         * builder can produce several records. Later setter calls do not affect records already
         * built, though those records still share any Date passed in.
         */
        public CommodityInfo build() {
            return new CommodityInfo(id, goodId, commodityTitle, commodityPrice, discountPrice, reservePrice, commodityType, shopType, couponPrice, commissionPrice, couponUrl, shopName, monthSales, totalAmount, soldNum, startTime, endTime, mainPic, salesNum, shopIcon, shopUrl, commodityScore, sellerScore, logisticsScore, status, soruce, createTime, modifyTime, recommendContent, imgUrlList, detailInfo);
        }

        @Override
        public String toString() {
            // Lists the builder's pending values, printing null for any not yet set; the record's
            // own toString comes from Lombok, not from here.
            return "CommodityInfo.CommodityInfoBuilder(id=" + this.id + ", goodId=" + this.goodId + ", commodityTitle=" + this.commodityTitle + ", commodityPrice=" + this.commodityPrice + ", discountPrice=" + this.discountPrice + ", reservePrice=" + this.reservePrice + ", commodityType=" + this.commodityType + ", shopType=" + this.shopType + ", couponPrice=" + this.couponPrice + ", commissionPrice=" + this.commissionPrice + ", couponUrl=" + this.couponUrl + ", shopName=" + this.shopName + ", monthSales=" + this.monthSales + ", totalAmount=" + this.totalAmount + ", soldNum=" + this.soldNum + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", mainPic=" + this.mainPic + ", salesNum=" + this.salesNum + ", shopIcon=" + this.shopIcon + ", shopUrl=" + this.shopUrl + ", commodityScore=" + this.commodityScore + ", sellerScore=" + this.sellerScore + ", logisticsScore=" + this.logisticsScore + ", status=" + this.status + ", soruce=" + this.soruce + ", createTime=" + this.createTime + ", modifyTime=" + this.modifyTime + ", recommendContent=" + this.recommendContent + ", imgUrlList=" + this.imgUrlList + ", detailInfo=" + this.detailInfo + ")";
        }
    }
}
