package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Description 商品详情参数
 */
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
public class CommodityDetailQueryParam extends BasicParam {

    /**
     * 系统用户id
     */
    private Long userId;

    /**
     * 是否vip用户
     */
    private Boolean vipUser;

    /**
     * 是否新人专享用户(完成新人体验)
     */
    private Boolean newbieRightUser;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 跳转类型（1为无线优惠券详情，2为微店小程序跳转，3为折次方小程序跳转，4为折次返APP跳转）
     */
    private Byte jumpType;

    /**
     * 详情类型(跳转折次返app)
     * 高佣
     * 0，默认。
     *  1，淘宝APP高佣。
     *  2，京东APP高佣，支持CPS无备案。
     *  3，拼多多APP高佣。
     *  4，淘宝APP转链，需要定制权限
     *  5,领券转链，需要定制权限
     *  6，淘宝推广转链
     *  7 苏宁-推客佣金(单品链接)
     *  8 苏宁-推客佣金(领券链接)
     * 通过builder构建时不使用此默认值
     */
    private Integer detailType = 0;

    /**
     * 唤起APP 标志 false 不开启 true 开启
     */
    private boolean h5Flag;

    /**
     * 是否查收录浏览奖励 false否 true是
     */
    private boolean queryBrowerAward;

    /**
     * 是否查新人体验 false否 true是
     */
    private boolean queryNewbie;

    /**
     * 是否查收录商品收藏数 false否 true是
     */
    private boolean queryCollect;

    /**
     * 是否查收录提醒信息 false否 true是
     */
    private boolean queryRemind;

    /**
     * 是否查的详情，用于获取关联信息 false否 true是
     */
    private boolean queryDetail;

    /**
     * 是否需要查分享信息 false否 true是
     */
    private boolean queryShare;

    /**
     * 是否需要填充标识 false否 true是
     */
    private boolean setLable;

    /**
     * 是否历史记录 false否 true是
     */
    private boolean saveHistory;

    /**
     * 是否只查本地 false否 true是
     */
    private boolean queryLocalOnly;

    /**
     * 是否查优惠卷消息
     */
    private boolean queryCouponInfo;

    /**
     * 是否需要校验佣金价格 false否 true是
     */
    private boolean validateCommissionPriceInfo;

    /**
     * 是否需要校验优惠卷价格 false否 true是
     */
    private boolean validateCouponPriceInfo;

    /**
     * 查询维易请求参数
     */
    private WySearchCommodityInfoParam wySearchCommodityInfoParam;


    /**
     * 是否公共请求 true 公共请求，false 非公共请求
     */
    private boolean publicRequest;

    /** 是否不打印warnlog */
    private boolean doNotPrintWarnLog;

    /** 如果该商品不可返，是否返回基础商品信息 */
    private boolean ifNotValidThenReturnBaseInfo;

}
