/*
 * Brings Meituan takeout orders into the local order table and books the matching user commission
 * through the account service. Orders arrive in two ways: one at a time from the partner callback
 * in orderNotice, or page by page from the order API in syncOrder. Both paths send each order to
 * syncOrderInfo, which skips unchanged or already settled orders, fetches the order detail, and
 * then either inserts a new row or updates the existing one. The build method maps the API fields
 * onto the entity, and getOrderStatus turns the source status code into the local status.
 */
package com.zennerix.fossicker.order.service.impl.takeout;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.order.config.DuoMaiMeituanProperties;
import com.zennerix.fossicker.order.config.TakeOutOrderCommissionProperties;
import com.zennerix.fossicker.order.domain.OrderInfoTakeOutExtendMapper;
import com.zennerix.fossicker.order.model.constant.TakeOrderExtendType;
import com.zennerix.fossicker.order.model.constant.TakeOrderStatus;
import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.model.dto.MeituanEuid;
import com.zennerix.fossicker.order.model.dto.MeituanOrderAllInfo;
import com.zennerix.fossicker.order.model.dto.MeituanOrderDetailInfo;
import com.zennerix.fossicker.order.model.dto.MeituanOrderInfo;
import com.zennerix.fossicker.order.model.dto.MeituanOrderSourceInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;
import com.zennerix.fossicker.order.model.param.QueryMeituanOrderListParam;
import com.zennerix.fossicker.order.service.MeituanTakeOutOrderService;
import com.zennerix.fossicker.order.service.impl.api.MeituanOrderApiService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@SuppressWarnings("ALL")
@Service
public class MeituanTakeOutOrderServiceImpl implements MeituanTakeOutOrderService {

    private static final Logger log = LoggerFactory.getLogger(MeituanTakeOutOrderServiceImpl.class);

    @Autowired
    private OrderInfoTakeOutExtendMapper orderInfoTakeOutExtendMapper;
    @Autowired
    private AccountFacadeService accountFacadeService;
    @Autowired
    private MeituanOrderApiService meituanOrderApiService;
    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    private TakeOutOrderCommissionProperties takeOutOrderCommissionProperties;
    @Autowired
    private DuoMaiMeituanProperties duoMaiMeituanProperties;
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Override
    public Integer orderNotice(MeituanOrderSourceInfo orderInfo) {
        // Converts the callback object into MeituanOrderInfo by writing it to JSON and reading it
        // back, so fields are matched by name. The same JSON string is logged. The result is the
        // syncOrderInfo code: 1 if handled or unchanged, 0 if skipped as settled, and -1 on
        // failure.
        String orderInfoStr = JSON.toJSONString(orderInfo);
        log.info("多麦回调信息: {}", orderInfoStr );
        MeituanOrderInfo meituanOrderInfo = JSON.parseObject(orderInfoStr, MeituanOrderInfo.class);
        return syncOrderInfo(meituanOrderInfo);
    }

    @Override
    public void syncOrderOneDayOnce() {
        LocalDateTime now = LocalDateTime.now();
        // The window covers whole days from syncCreateOrderBeforeDays ago up to the end of
        // yesterday. For example, with 3 days and a run on the 10th at 14:00, it spans the 7th at
        // 00:00:00 to the 9th at 23:59:59. Today's orders are left out. The charge bounds are
        // passed as null, so only the order-time filter is sent.
        LocalDateTime start = now.minusDays(duoMaiMeituanProperties.getSyncCreateOrderBeforeDays());
        start = LocalDateTime.of(start.getYear(), start.getMonth(), start.getDayOfMonth(), 0, 0, 0, 0);
        LocalDateTime end = now.minusDays(1);
        end = LocalDateTime.of(end.getYear(), end.getMonth(), end.getDayOfMonth(), 23, 59, 59, 999);
        syncOrder(start,end,null,null);

    }

    @Override
    public void syncOrder(LocalDateTime timeFrom, LocalDateTime timeTo, LocalDateTime chargeFrom, LocalDateTime chargeTo) {
        log.info("查询订单，" +
                " timeFrom: {}, timeTo: {}," +
                " chargeFrom: {}, chargeTo: {}",
                timeFrom, timeTo, chargeFrom, chargeTo);
        // Each range is added to the query only when both of its ends are given. If all four
        // bounds are null, the method returns without calling the API at all.
        if (Objects.isNull(timeFrom) && Objects.isNull(timeTo)
                && Objects.isNull(chargeFrom) && Objects.isNull(chargeTo)) {
            log.warn("没有指定查询时间");
            return;
        }
        // pageNo starts at 0 and goes up by one on each request. The limit is sent as
        // "pageNo,pageSize", for example "0,50" and then "1,50". The loop ends only when the API
        // returns a null or empty list. An exception thrown by queryList leaves the loop and
        // reaches the caller.
        int pageNo = 0;
        while (true) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            QueryMeituanOrderListParam param = new QueryMeituanOrderListParam();
            if (Objects.nonNull(timeFrom) && Objects.nonNull(timeTo)) {
                param.setTimeFrom(timeFrom.format(formatter));
                param.setTimeTo(timeTo.format(formatter));
            }
            if (Objects.nonNull(chargeFrom) && Objects.nonNull(chargeTo)) {
                param.setChargeFrom(chargeFrom.format(formatter));
                param.setChargeTo(chargeTo.format(formatter));
            }
            param.setLimit(StringUtils.join(pageNo++,",", duoMaiMeituanProperties.getPageSize()));
            param.setFormat(duoMaiMeituanProperties.getFormat());
            List<MeituanOrderInfo> meituanOrderInfos = meituanOrderApiService.queryList(param);
            if (CollectionUtils.isEmpty(meituanOrderInfos)) {
                break;
            }
            // The result codes are ignored here. syncOrderInfo catches its own exceptions, so one
            // bad order does not stop the paging.
            meituanOrderInfos.forEach(this::syncOrderInfo);
        }
    }
    private Integer syncOrderInfo(MeituanOrderInfo orderInfo) {
        log.info("处理美团订单信息: {}", JSON.toJSONString(orderInfo));
        try {
            if (Objects.isNull(orderInfo)) {
                log.warn("信息不存在，无法处理订单信息");
                return -1;
            }
            // orderSn is the key used to find an existing row. A repeated callback that carries
            // the same source status returns 1 at the next check and writes nothing.
            OrderInfoTakeOut takeOutOrder = orderInfoTakeOutExtendMapper.selectByOrderSn(orderInfo.getOrderSn());
            if (Objects.nonNull(takeOutOrder)) {
                if (Objects.equals(orderInfo.getStatus(),takeOutOrder.getSourceOrderStatus())) {
                    log.info("订单: {}已存在库内，且状态: {} 相同，跳过处理", orderInfo.getOrderSn(), orderInfo.getStatus());
                    return 1;
                }

                // Once the local status is ALL_SETTLE or THIRDPARTY_SETTLE, any later status
                // change is ignored and the method returns 0. The one exception is source status
                // -1, which still goes on to the update and the commission cancel. Unboxing the
                // status here throws if it is null, and the catch below turns that into -1.
                if (orderInfo.getStatus() != -1 // -1 表示无效订单，会操作账户退回
                        && (Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.ALL_SETTLE.getStatus()) ||
                        Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.THIRDPARTY_SETTLE.getStatus())
                    )) {
                    log.info("订单: {} 本地状态: {}, 回调状态: {} 为已结算，跳过处理", orderInfo.getOrderSn(), takeOutOrder.getStatus(), orderInfo.getStatus());
                    return 0;
                }
            }

            // The detail is fetched only after the skip checks, so unchanged or settled orders
            // cost no extra API call. A null detail returns -1 before anything is written.
            MeituanOrderDetailInfo detailInfo = meituanOrderApiService.getMeituanOrderDetailInfo(orderInfo.getOrderSn());
            if (Objects.isNull(detailInfo)) {
                log.warn("查询订单: {} 详情失败，无法添加订单数据", orderInfo.getOrderSn());
                return -1;
            }
            if (Objects.nonNull(takeOutOrder)) {
                return updateMeiTuanTakeOutOrder(orderInfo, detailInfo, takeOutOrder);
            } else {
                return createMeiTuanTakeOutOrder(orderInfo,detailInfo);
            }
        } catch (Exception e) {
            // Every exception, from the API, the mapper or the account service, is logged and
            // reported as -1. Writes that finished before the exception stay in place.
            log.error("处理美团订单信息失败 请求参数: {}", JSON.toJSONString(orderInfo), e);
            return -1;
        }
    }

    // 更新已存在的美团订单
    private int updateMeiTuanTakeOutOrder(MeituanOrderInfo orderInfo, MeituanOrderDetailInfo detailInfo, OrderInfoTakeOut takeOutOrder) {
        log.info("订单: {}已存在，根绝最新数据更新库内信息", orderInfo.getOrderSn());
        //处理订单原信息
        Date now = new Date();
        List<MeituanOrderAllInfo> meituanOrderAllInfos;
        // sourceOrderInfoStr holds a JSON array of snapshots. Each update appends one entry with
        // the latest order and detail, so the array keeps a history of every change that was
        // processed. A blank value starts a new list.
        String sourceOrderInfoStr = takeOutOrder.getSourceOrderInfoStr();
        if (StringUtils.isNotBlank(sourceOrderInfoStr)) {
            meituanOrderAllInfos = JSON.parseArray(sourceOrderInfoStr, MeituanOrderAllInfo.class);
        } else {
            meituanOrderAllInfos = Lists.newArrayList();
        }
        meituanOrderAllInfos.add(MeituanOrderAllInfo.builder()
                .orderInfo(orderInfo)
                .detailInfo(detailInfo)
                .createTime(now)
                .build());
        //订单实体
        OrderInfoTakeOut takeOutOrderForUpdate =  build(orderInfo,detailInfo,false);
        // build with create=false leaves userId, purchase commission, order subtype and source
        // create time null, so the selective update keeps the values already stored. The id is
        // copied so that the update targets the existing row.
        takeOutOrderForUpdate.setId(takeOutOrder.getId());
        takeOutOrderForUpdate.setModifyTime(now);
        takeOutOrderForUpdate.setSourceOrderInfoStr(JSON.toJSONString(meituanOrderAllInfos));
        //更新订单信息
        orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(takeOutOrderForUpdate);
        // This runs when the status changes to -1. Because a repeat of the same status is skipped
        // earlier, a second -1 callback does not cancel the commission again. The relation id is
        // the row id, the same one used when the commission was drafted.
        if (orderInfo.getStatus() == -1) {
            // 用户与佣金只在新建时写入，取库内已有的订单数据
            CommissionCancelParam param = new CommissionCancelParam();
            param.setUserId(takeOutOrder.getUserId());
            param.setAmount(takeOutOrder.getPurchaseCommission());
            param.setRelationId(takeOutOrderForUpdate.getId());
            param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
            accountFacadeService.takeOutCommissionCancel(param);
        }
        return 1;
    }
    // 新建美团订单
    private int createMeiTuanTakeOutOrder(MeituanOrderInfo orderInfo, MeituanOrderDetailInfo detailInfo) {
        log.info("订单: {}不存在，新增入库数据", orderInfo.getOrderSn());
        Date now = new Date();
        // A new order starts its history with a single snapshot.
        List<MeituanOrderAllInfo> sourceOrderInfoStr = Lists.newArrayList(MeituanOrderAllInfo.builder()
                .detailInfo(detailInfo)
                .orderInfo(orderInfo)
                .createTime(now)
                .build());
        //订单实体
        OrderInfoTakeOut takeOutOrderForInsert =  build(orderInfo,detailInfo,true);
        UserInfoDto user = userInfoFacadeService.getUserById(takeOutOrderForInsert.getUserId());
        // The user counts as a first-time customer while the TAKE_OUT_ORDERED bit in judgeMarker
        // is unset. In that case the rate-based commission is replaced by the smaller of the order
        // price and firstOrderCommissionMax. For example, with a max of 5, a price of 12.80 gives
        // 5 and a price of 3.20 gives 3.20. A user that is not found falls into the else branch.
        if (Objects.nonNull(user) && !BitOperatorUtil.getBitAsBoolean(user.getJudgeMarker(), UserJudgeMarkerEnum.TAKE_OUT_ORDERED.getIndex()) ) {
            //获取返佣阈值
            BigDecimal commission = takeOutOrderForInsert.getOrderPrice().compareTo(takeOutOrderCommissionProperties.getFirstOrderCommissionMax()) > 0
                    ? takeOutOrderCommissionProperties.getFirstOrderCommissionMax()
                    : takeOutOrderForInsert.getOrderPrice();
            log.info("用户: {} 是第一次下外卖订单【美团】 设置佣金为: {}", user.getId(), commission);
            //第一次下单，收益计算： 订单金额跟首单收益最大值对比，取较小值
            takeOutOrderForInsert.setPurchaseCommission(commission);
            takeOutOrderForInsert.setOrderSubType(TakeOrderExtendType.NOVICE.getType());
        } else {
            // 不是第一次下单 且 佣金大于0，取订单金额大于一定金额的用户
            if (takeOutOrderForInsert.getPurchaseCommission().compareTo(BigDecimal.ZERO) > 0 && takeOutOrderForInsert.getOrderPrice().compareTo(takeOutOrderCommissionProperties.getOverAmt()) >= 0) {
                // For a returning or unknown user, goldAmt is subtracted only when the commission
                // is positive and the price is at least overAmt. For example, with commission
                // 1.20, overAmt 20, goldAmt 0.10 and price 25, the commission becomes 1.10.
                log.info("购买金额超过: {} 扣除: {} 用作金币提现", takeOutOrderCommissionProperties.getOverAmt(), takeOutOrderCommissionProperties.getGoldAmt());
                takeOutOrderForInsert.setPurchaseCommission(takeOutOrderForInsert.getPurchaseCommission().subtract(takeOutOrderCommissionProperties.getGoldAmt()));
            }
        }
        takeOutOrderForInsert.setSourceOrderInfoStr(JSON.toJSONString(sourceOrderInfoStr));
        // The id is taken from the sequence before the insert so that the commission draft below
        // can refer to it as its relation id.
        takeOutOrderForInsert.setId(sequenceCreater.nextLongId());
        takeOutOrderForInsert.setCreateTime(now);
        takeOutOrderForInsert.setModifyTime(now);
        orderInfoTakeOutExtendMapper.insertSelective(takeOutOrderForInsert);
        // The draft uses the final commission, after the novice cap or the gold deduction has been
        // applied.
        CommissionDraftParam param = new CommissionDraftParam();
        param.setUserId(takeOutOrderForInsert.getUserId());
        param.setAmount(takeOutOrderForInsert.getPurchaseCommission());
        param.setRelationId(takeOutOrderForInsert.getId());
        param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
        accountFacadeService.takeOutCommissionDraft(param);

        // The marker is set only after the insert and the draft, and only for NOVICE orders. The
        // user's next order will then take the regular path.
        if (Objects.equals(takeOutOrderForInsert.getOrderSubType(), TakeOrderExtendType.NOVICE.getType())) {
            userInfoFacadeService.addJudgeMark(takeOutOrderForInsert.getUserId(), UserJudgeMarkerEnum.TAKE_OUT_ORDERED);
        }
        return 1;
    }

    private OrderInfoTakeOut build(MeituanOrderInfo orderInfo, MeituanOrderDetailInfo detailInfo,boolean create) {
        OrderInfoTakeOut takeOutOrder = new OrderInfoTakeOut();
        String euid = orderInfo.getEuid();
        log.info("订单号: {} 的用户信息: {}", orderInfo.getOrderSn(), euid);
        if (create) {
            // The commission is the order price times the configured rate, truncated to two
            // decimals. For example, 38.50 × 0.06 = 2.31, and 19.99 × 0.05 = 0.9995, which becomes
            // 0.99.
            BigDecimal purchaseCommission = orderInfo.getOrdersPrice().multiply(takeOutOrderCommissionProperties.getMeituanTakeOutOrder().getCommonCommissionPurchaseRateForPayPrice()).setScale(2, RoundingMode.DOWN);
            takeOutOrder.setPurchaseCommission(purchaseCommission);
            takeOutOrder.setPurchaseCommissionRate(takeOutOrderCommissionProperties.getMeituanTakeOutOrder().getCommonCommissionPurchaseRateForPayPrice());
            Date orderTime = null;
            try {
                // If parsing fails, the error is logged and the source create time stays null, but
                // the order is still saved.
                orderTime = DateUtils.DATE_TIME_FORMAT_THREAD_LOCAL.get().parse(orderInfo.getOrderTime());
            } catch (Exception e) {
                log.error("转换美团的订单创建时间失败", e);
            }
            takeOutOrder.setSourceOrderCreateTime(orderTime);
            Long userId = null;
            MeituanEuid euidObj;
            // euid is a JSON string that carries the userId. If it is blank or parses to null,
            // userId stays null. A parse exception reaches the catch in syncOrderInfo and results
            // in -1.
            if (StringUtils.isNotBlank(euid) && Objects.nonNull(euidObj = JSON.parseObject(euid, MeituanEuid.class))) {
                userId = euidObj.getUserId();
            }
            takeOutOrder.setUserId(userId);
            takeOutOrder.setOrderSubType(TakeOrderExtendType.DEFAULT.getType());
        }
        takeOutOrder.setGoodsId(detailInfo.getGoodsId());
        takeOutOrder.setGoodsName(detailInfo.getGoodsName());
        takeOutOrder.setOrderSn(orderInfo.getOrderSn());
        takeOutOrder.setGoodsPrice(detailInfo.getGoodsPrice());
        takeOutOrder.setGoodsNum(detailInfo.getGoodsTa());
        takeOutOrder.setOrderPrice(orderInfo.getOrdersPrice());
        takeOutOrder.setSourceOrderStatus(orderInfo.getStatus());
        takeOutOrder.setSourceOrderStatusDes(detailInfo.getOrderStatus());
        takeOutOrder.setSource(TakeOutOrderSource.MEITUAN.toString());
        // 平台佣金
        takeOutOrder.setOrderCommission(orderInfo.getSiterCommission());
        //订单状态
        takeOutOrder.setStatus(getOrderStatus(orderInfo.getStatus()).getStatus());
        //订单来源关联 未用到的参数
        takeOutOrder.setRelationId(null);
        // These source-link fields are always left null by this method.
        takeOutOrder.setSpecialId(null);
        takeOutOrder.setSourceOrderEarningTime(null);
        return takeOutOrder;
    }

    /**
     * 转换订单状态为订单系统 订单状态
     */
    private TakeOrderStatus getOrderStatus(Integer status) {
        // Source statuses 0 and 1 map to NOT_SETTLE, 2 maps to THIRDPARTY_SETTLE, and -1 or any
        // other code maps to INVALID. Switching on a null Integer throws NullPointerException when
        // it is unboxed.
        switch (status) {
            case -1:
                return TakeOrderStatus.INVALID;
            case 0:
            case 1:
                return TakeOrderStatus.NOT_SETTLE;
            case 2:
                return TakeOrderStatus.THIRDPARTY_SETTLE;
            default:
                return TakeOrderStatus.INVALID;
        }
    }
}
