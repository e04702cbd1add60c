/*
 * Pulls affiliate orders from an external order service along a time cursor kept in Redis. Each
 * new order is stored with its commission split, and a stored order whose source status has
 * changed gets that status updated. Three scheduled entry points each read their own cursor key.
 * pullOrderByTime then walks the cursor forward in 2- or 20-minute steps up to a cutoff, calling
 * pullOrderByTbNew for each step and saving the next cursor after it. pullOrderByTbNew gathers
 * every page of a window and hands each order to handleOrderInfo. handleOrderInfo also serves
 * addOrderByHand, once convertOrderInfo has mapped the manual request.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.constant.OrderRedisKeyConstant;
import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.param.GetPlatformCommissionParam;
import com.zennerix.fossicker.integration.commodity.service.AdvertPlaceFacadeService;
import com.zennerix.fossicker.integration.commodity.service.CommodityCommissionFacadeService;
import com.zennerix.fossicker.order.common.enums.OrderStatusEnum;
import com.zennerix.fossicker.order.common.enums.TbOrderStatusEnum;
import com.zennerix.fossicker.order.config.OrderInfoProperties;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.facade.service.PullOrderFacadeService;
import com.zennerix.fossicker.order.model.constant.TbOrderType;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.model.param.AddOrderHandParam;
import com.zennerix.fossicker.order.service.EleTakeOutOrderService;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.fossicker.order.service.OrderSyncService;
import com.zennerix.fossicker.order.service.PullOrderService;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PullOrderServiceImpl implements PullOrderFacadeService, PullOrderService {

    private static final Logger log = LoggerFactory.getLogger(PullOrderServiceImpl.class);
    /**
     * Monitor shared by every handleOrderInfo call on this bean, whether from a pull job or a
     * manual add, so orders are handled one at a time per instance.
     */
    private final Object lock = new Object[0];

    @Autowired
    private TbOrderService tbOrderService;
    @Autowired
    private OrderCommissionService orderCommissionService;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private OrderService orderService;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private OrderInfoExtendMapper orderInfoExtendMapper;

    @Autowired
    private CommodityCommissionFacadeService commodityCommissionFacadeService;

    @Autowired
    private OrderInfoProperties orderInfoProperties;

    @Autowired
    private AdvertPlaceFacadeService advertPlaceFacadeService;

    @Autowired
    private EleTakeOutOrderService eleTakeOutOrderService;


    @Autowired
    private OrderSyncService orderSyncService;

    /**
     * General-type orders whose pid equals this value are not stored by handleOrderInfo.
     */
    private static String DEFAULT_PID = "mm_456760114_597650089_109129050070";

    /**
     * 拉取订单服务
     */
    @Override
    public void pullOrder() {
        // The switch is checked first, so a disabled job neither reads nor advances its cursor.
        if (!orderInfoProperties.getPullOrderSwitch()) {
            log.info("订单拉取开关关闭,不进行拉取");
            return;
        }

        // Each job uses its own cursor key, so the three cursors advance independently of each
        // other.
        KeyGenerator lastTimeKey = OrderRedisKeyConstant.PULL_ORDER_TIME;
        //上一次拉单时间
        String lastPullTime = redisStringAdapter.getString(lastTimeKey);
        LocalDateTime queryOrderTime;
        DateTimeFormatter sf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // The stored value uses the same "yyyy-MM-dd HH:mm" pattern that pullOrderByTime writes. A
        // value in any other shape makes parse throw, and the run stops before any window is
        // pulled.
        if (StringUtils.isNotBlank(lastPullTime)) {
            queryOrderTime = LocalDateTime.parse(lastPullTime, sf);
        } else {
            // 从两分钟前的开始拉取
            queryOrderTime = LocalDateTime.now().minusMinutes(2);
        }
        // 当前时间前一分钟进行截止
        pullOrderByTime(queryOrderTime, LocalDateTime.now().minusMinutes(1), lastTimeKey, false, OrderTypeEnum.CHANNEL_ORDER.getCode());
    }


    /**
     * 拉取订单任务
     */
    @Override
    public void pullOrderByDay() {
        if (!orderInfoProperties.getPullOrderDaySwitch()) {
            log.info("订单拉取开关关闭,不进行拉取");
            return;
        }
        log.info("开始拉取半天制的订单");

        // The 20-minute default start and 3-minute cutoff go with dayFlag true. With that flag the
        // cursor moves 20 minutes per step, and the query window begins exactly at the cursor.
        KeyGenerator lastTimeKey = OrderRedisKeyConstant.PULL_ORDER_TIME_BY_DAY;
        //上一次拉单时间
        String lastPullTime = redisStringAdapter.getString(lastTimeKey);
        LocalDateTime queryOrderTime;
        DateTimeFormatter sf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        if (StringUtils.isNotBlank(lastPullTime)) {
            queryOrderTime = LocalDateTime.parse(lastPullTime, sf);
        } else {
            // 从二十分钟前的开始拉取
            queryOrderTime = LocalDateTime.now().minusMinutes(20);
        }
        // 当前时间前三分钟进行截止
        pullOrderByTime(queryOrderTime, LocalDateTime.now().minusMinutes(3), lastTimeKey, true, OrderTypeEnum.CHANNEL_ORDER.getCode());
    }

    @Override
    public void pullGeneralOrder() {
        if (!orderInfoProperties.getPullOrderSwitchGeneral()) {
            log.info("订单拉取开关关闭,不进行拉取");
            return;
        }

        // Same flow as pullOrder, but with its own switch and key and the GENERAL_ORDER type,
        // which sends new orders to the general branch of handleOrderInfo.
        KeyGenerator lastTimeKey = OrderRedisKeyConstant.PULL_ORDER_TIME_GENERAL;
        //上一次拉单时间
        String lastPullTime = redisStringAdapter.getString(lastTimeKey);
        LocalDateTime queryOrderTime;
        DateTimeFormatter sf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        if (StringUtils.isNotBlank(lastPullTime)) {
            queryOrderTime = LocalDateTime.parse(lastPullTime, sf);
        } else {
            // 从两分钟前的开始拉取
            queryOrderTime = LocalDateTime.now().minusMinutes(2);
        }
        // 当前时间前一分钟进行截止
        pullOrderByTime(queryOrderTime, LocalDateTime.now().minusMinutes(1), lastTimeKey, false, OrderTypeEnum.GENERAL_ORDER.getCode());
    }

    /**
     * 手工添加订单。（该方法是对外提供服务）
     */
    @Override
    public Boolean addOrderByHand(AddOrderHandParam tbOrderInfo) {
        // Returns handleOrderInfo's answer: true also for orders skipped by site id, and false for
        // repeats with an unchanged status or for any failure.
        OrderInfoBean orderInfoBean = convertOrderInfo(tbOrderInfo);
        return handleOrderInfo(orderInfoBean);
    }


    /**
     * 根据时间拉取订单
     *
     * @param queryOrderTime 拉取订单的时间截点
     * @param nowTime        停止拉取的时间截点
     */
    private void pullOrderByTime(LocalDateTime queryOrderTime, LocalDateTime nowTime, KeyGenerator pullOrderTimeKey,
                                 Boolean dayFlag, int type) {

        // isAfter is strict, so a cursor equal to the cutoff is still pulled.
        if (queryOrderTime.isAfter(nowTime)) {
            return;
        }

        // The window is handled before the cursor is saved. If pullOrderByTbNew throws, the key
        // keeps this cursor and the next run starts from the same step.
        pullOrderByTbNew(queryOrderTime, dayFlag, type);

        LocalDateTime nextQueryOrderTime;
        if (dayFlag) {
            nextQueryOrderTime = queryOrderTime.plusMinutes(20);
        } else {
            nextQueryOrderTime = queryOrderTime.plusMinutes(2);
        }
        // The cursor is saved after every step, so a run stopped partway resumes from the last
        // finished step.
        redisStringAdapter.set(pullOrderTimeKey, nextQueryOrderTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));

        // 递归处理
        pullOrderByTime(nextQueryOrderTime, nowTime, pullOrderTimeKey, dayFlag, type);
    }

    /**
     * 拉取订单
     */
    @Override
    public void pullOrderByTbNew(LocalDateTime queryOrderTime, Boolean dayFlag, int type) {
        // Cursor times are read as server-local time when converted to Date.
        ZoneId zoneId = ZoneId.systemDefault();
        Date orderStartTime;
        if (dayFlag) {
            orderStartTime = Date.from(queryOrderTime.atZone(zoneId).toInstant());
        } else {
            // A non-day window starts 15 minutes before the cursor and spans 20, so cursor 10:00
            // queries 09:45 to 10:05. Because the cursor moves only 2 minutes per step, windows
            // overlap and the same order arrives repeatedly; handleOrderInfo drops repeats whose
            // status has not changed. Day windows are adjacent instead: 10:00–10:20, then
            // 10:20–10:40.
            orderStartTime = Date.from(queryOrderTime.minusMinutes(15).atZone(zoneId).toInstant());
        }
        Date orderEndTime = DateUtils.addField(orderStartTime, Calendar.MINUTE, 20);

        Long pageSize = 20L;
        // The first request asks for page 1 with no position index. Later requests pass the
        // previous page's next page number and position index.
        TbOrderPageInfo<OrderInfoBean> orderPage = tbOrderService.pullOrderNew(1L, pageSize, null, orderStartTime, orderEndTime, type);
        // With no first page nothing is handled, yet pullOrderByTime still moves the cursor past
        // this window.
        if (null == orderPage) {
            return;
        }

        // Later pages are appended to the first page's list, so every page is fetched before any
        // order is handled.
        List<OrderInfoBean> orderResultList = orderPage.getList();


        while (orderPage.getHasNext()) {

            orderPage = tbOrderService.pullOrderNew(orderPage.nextPageNo(), pageSize, orderPage.getPositionIndex(), orderStartTime, orderEndTime, type);
            orderResultList.addAll(orderPage.getList());
        }

        // 逐个处理订单
        orderResultList.forEach(this::handleOrderInfo);
    }

    /**
     * 处理订单信息
     */
    private Boolean handleOrderInfo(OrderInfoBean orderInfo) {
        // Holding the monitor keeps the lookup by order number and the following insert or update
        // from interleaving with another caller on this instance.
        synchronized (lock) {
            try {
                log.info("处理订单信息: {}", JSON.toJSONString(orderInfo));
                if (Objects.isNull(orderInfo)) {
                    return false;
                }
                // Orders from any other site id return true, so a manual caller sees success even
                // though nothing is stored.
                if (!Objects.equals(orderInfo.getSiteId(),"597650089")) {
                    log.info("订单号: {} 的站点id: {} 不是惠好省 跳过拉取",orderInfo.getOrderSn(),orderInfo.getSiteId());
                    return true;
                }

                // 处理饿了么的订单
                if (Objects.equals(orderInfo.getTbOrderType(), TbOrderType.ELE.getType())) {
                    // Ele orders skip the duplicate check and the commission steps below; their
                    // result comes straight from eleTakeOutOrderService.
                    return eleTakeOutOrderService.syncOrder(orderInfo);
                }

                OrderInfoBean orderInfoByOrderId = orderInfoExtendMapper.getOrderInfoByOrderId(orderInfo.getOrderSn());
                if (Objects.nonNull(orderInfoByOrderId)) {
                    // A stored order with the same source status yields false. A different status
                    // is passed to updateStatus and yields true.
                    if (orderInfoByOrderId.getSourceOwnerOrderStatus() == orderInfo.getSourceOwnerOrderStatus()) {
                        log.info("订单号: {} 已有该订单信息 且状态未变更, 不再处理", orderInfo.getOrderSn());
                        return false;
                    }
                    orderSyncService.updateStatus(orderInfo);
                    // 更新订单状态
                    return true;
                } else {
                    // The mapped status is set before branching, so both insert paths store it.
                    orderInfo.setOrderStatus(OrderStatusEnum.getOrderStatus(orderInfo.getSourceOwnerOrderStatus()));
                    // The channel branch needs a relation id. A channel order without one, or a
                    // type matching neither branch, reaches the final return true without being
                    // stored.
                    if (!(orderInfo.getRelationId()==null) && orderInfo.getType() == OrderTypeEnum.CHANNEL_ORDER.getCode()){
                        //处理渠道订单
                        SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(orderInfo.getRelationId());
                        boolean isPurchaseBySelf = userInfoFacadeService.isPurchaseBySelf(orderInfo.getRelationId(), orderInfo.getSpecialId());
                        boolean isVip = vipFacadeService.isVip(superiorDtoByRelationId.getUserId());
                        // 获取平台佣金信息
                        CommissionPlatformFacadeDTO  platformCommission = commodityCommissionFacadeService
                                .getPlatformCommission(GetPlatformCommissionParam.builder()
                                        .commissionPrice(orderInfo.getCommission())
                                        .goodsNum(orderInfo.getGoodsNum())
                                        .payPrice(orderInfo.getPayPrice())
                                        .goodsId(Long.valueOf(orderInfo.getGoodsId()))
                                        .superiorUserId(superiorDtoByRelationId.getSuperiorUserId())
                                        .vip(isVip)
                                        .userId(superiorDtoByRelationId.getUserId())
                                        .purchaseBySelf(isPurchaseBySelf).build());

                        // The rate config is required as well, because addCommission below is
                        // given it.
                        if (Objects.isNull(platformCommission) || Objects.isNull(platformCommission.getPlatformCommissionRageConfigInfo())) {
                            log.error("订单号: {} 生成订单时 获取佣金信息失败！platformCommission: {}", orderInfo.getOrderSn(), JSON.toJSONString(platformCommission));
                            return false;
                        }
                        orderInfo.setVipPurchaseCommission(platformCommission.getVipPurchasePrice());
                        orderInfo.setPurchaseCommission(platformCommission.getPurchasePrice());
                        orderInfo.setParentCommission(platformCommission.getParentPrice());
                        orderInfo.setGrandparentCommission(platformCommission.getGrandParentPrice());
                        // The commission type is passed on to addOrderInfo along with the order.
                        byte commissionType = platformCommission.getCommissionType();
                        // 查询订单的券金额
                        orderInfo.setCoupon(getOrderCoupon(Long.valueOf(orderInfo.getGoodsId())));

                        // 添加订单信息
                        Boolean addOrderResult = orderService.addOrderInfo(orderInfo, commissionType);

                        // The sync status and commission are recorded only after the insert
                        // succeeds. A failed insert returns false.
                        if (addOrderResult) {
                            orderSyncService.setSyncOrderStatus(orderInfo.getOrderSn(), orderInfo.getSourceOwnerOrderStatus());
                            // The commission result becomes the method's result, so an order that
                            // is inserted but whose commission fails still returns false.
                            return orderCommissionService.addCommission(orderInfo.getOrderSn(), platformCommission.getPlatformCommissionRageConfigInfo());
                        }
                        return false;

                    }else if (orderInfo.getType() == OrderTypeEnum.GENERAL_ORDER.getCode()){
                        //同步一般服务订单
                        //默认PID的订单无需同步
                        if(orderInfo.getPid().equals(DEFAULT_PID)){
                            return false;
                        }
                        // General orders are inserted with commission type 0 and no commission
                        // lookup.
                        Boolean addOrderResult = orderService.addOrderInfo(orderInfo, (byte) 0);
                        if(addOrderResult){
                            orderSyncService.setSyncOrderStatus(orderInfo.getOrderSn(), orderInfo.getSourceOwnerOrderStatus());

                            // 已付款的订单回调广告位
                            if (orderInfo.getSourceOwnerOrderStatus() == TbOrderStatusEnum.HAVA_PAID.getStatus() && orderInfoProperties.getActivateCallbackFlag()) {
                                advertPlaceFacadeService.checkAndsendOrderToBxmAdvert(orderInfo.getId(),orderInfo.getPid());
                                log.info("拉取订单 回调广告效果监控完成 订单号：{}  pid : {}  状态：{}",orderInfo.getOrderSn(),orderInfo.getPid(),orderInfo.getSourceOwnerOrderStatus());
                            }
                            return true;
                        }
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                log.error("处理订单失败", e);
                log.error("处理订单失败，订单参数: {}", JSON.toJSONString(orderInfo));
            }
            return false;
        }
    }

    /**
     * True only when both superiors exist and the special-id user id is non-null and equals the
     * relation-id user id; for example, both resolving to user 42 counts as self-purchase.
     */
    private boolean isPurchaseBySelf(SuperiorDto superiorDtoBySpecialId, SuperiorDto superiorDtoByRelationId) {
        return Objects.nonNull(superiorDtoBySpecialId)
                && Objects.nonNull(superiorDtoByRelationId)
                && Objects.nonNull(superiorDtoBySpecialId.getUserId())
                && superiorDtoBySpecialId.getUserId().equals(superiorDtoByRelationId.getUserId());
    }


    /**
     * 转换自定义对象
     */
    private OrderInfoBean convertOrderInfo(AddOrderHandParam tbOrderInfo) {
        // The image URL is built by appending the request's image string after "https".
        StringBuilder httpsPre = new StringBuilder("https");
        //构建orderInfoBean对象
        OrderInfoBean orderInfo = OrderInfoBean
                .builder()
                .id(sequenceCreater.nextLongId())
                .goodsId(tbOrderInfo.getItemId().toString())
                .goodsName(tbOrderInfo.getItemTitle())
                .relationId(Objects.toString(tbOrderInfo.getRelationId(), null))
                .specialId(Objects.toString(tbOrderInfo.getSpecialId(), null))
                .orderSn(Objects.toString(tbOrderInfo.getTradeId(), null))
                .orderParentSn(Objects.toString(tbOrderInfo.getTradeParentId(), null))
                .goodsPrice(StringUtils.isBlank(tbOrderInfo.getItemPrice()) ? null : new BigDecimal(tbOrderInfo.getItemPrice()))
                .payPrice(StringUtils.isBlank(tbOrderInfo.getAlipayTotalPrice()) ? new BigDecimal("0.00") : new BigDecimal(tbOrderInfo.getAlipayTotalPrice()))
                .sourceOrderCreateTime(DateUtils.parseDateTime(tbOrderInfo.getTkCreateTime()))
                .sourceOrderEarningTime(DateUtils.parseDateTime(tbOrderInfo.getTkEarningTime()))
                .commission(org.apache.commons.lang3.StringUtils.isBlank(tbOrderInfo.getPubSharePreFee()) ? null : new BigDecimal(tbOrderInfo.getPubSharePreFee()))
                .sourceOwnerOrderStatus(null == tbOrderInfo.getTkStatus() ? null : tbOrderInfo.getTkStatus().intValue())
                .source("HAND")
                .imgUrl(httpsPre.append(tbOrderInfo.getItemImg()).toString())
                .pid(tbOrderInfo.getPid())
                .type(tbOrderInfo.getType())
                .createTime(new Date())
                .build();

        Long goodsId = tbOrderInfo.getItemId();
        // Order status is mapped from the source status here too, so a null tk status gives
        // whatever OrderStatusEnum maps null to.
        orderInfo.setOrderStatus(OrderStatusEnum.getOrderStatus(orderInfo.getSourceOwnerOrderStatus()));

        // 查询用户和父用户、是否vip
        SuperiorDto superiorDtoBySpecialId = userInfoFacadeService.getSuperiorBySpecialId(orderInfo.getSpecialId());
        SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(orderInfo.getRelationId());
        // 判断是否自购
        boolean isPurchaseBySelf = isPurchaseBySelf(superiorDtoBySpecialId, superiorDtoByRelationId);

        // 获取平台佣金信息
        CommissionPlatformFacadeDTO platformCommission = null == superiorDtoByRelationId ? null : commodityCommissionFacadeService
                .getPlatformCommission(GetPlatformCommissionParam.builder()
                        .commissionPrice(orderInfo.getCommission())
                        .goodsNum(orderInfo.getGoodsNum())
                        .payPrice(orderInfo.getPayPrice())
                        .goodsId(goodsId)
                        .vip(vipFacadeService.isVip(superiorDtoByRelationId.getUserId()))
                        .superiorUserId(superiorDtoByRelationId.getSuperiorUserId())
                        .userId(superiorDtoByRelationId.getUserId())
                        .purchaseBySelf(isPurchaseBySelf).build());

        if (null != platformCommission) {
            orderInfo.setPurchaseCommission(platformCommission.getPurchasePrice());
            orderInfo.setParentCommission(platformCommission.getParentPrice());
            orderInfo.setGrandparentCommission(platformCommission.getGrandParentPrice());
        }
        return orderInfo;
    }

    /**
     * 查询商品券的价格
     */
    private BigDecimal getOrderCoupon(Long goodsId) {
        Double couponPrice = commodityCommissionFacadeService.getCouponPrice(goodsId);
        // A goods item with no coupon price gets a zero coupon instead of null.
        if (Objects.isNull(couponPrice)) {
            return BigDecimal.ZERO;
        }
        // BigDecimal.valueOf goes through Double.toString, so 5.5 becomes exactly 5.5 rather than
        // the binary expansion new BigDecimal(double) would give.
        return BigDecimal.valueOf(couponPrice);
    }

}
