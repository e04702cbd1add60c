/*
 * Mirrors orders of type ELE from an external order feed into a local takeout table and drives the
 * user commission bookings that follow from them. Orders arrive one at a time through syncOrder,
 * or in bulk through syncOrderStatusDays, which cuts past days into one-hour windows, pages
 * through each window and passes each ELE order to the single-order status sync. A new order is
 * built, priced and inserted, and then its estimated commission is drafted. A known order is
 * updated; when it becomes invalid, its commission is cancelled, or, if it was already settled,
 * the user's cancel counter in a Redis hash is raised. Every insert reads that counter and sets
 * the commission to zero once the counter passes the configured maximum.
 */
package com.zennerix.fossicker.order.service.impl.takeout;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.order.common.enums.TbOrderStatusEnum;
import com.zennerix.fossicker.order.config.EleProperties;
import com.zennerix.fossicker.order.config.TakeOutOrderCommissionProperties;
import com.zennerix.fossicker.order.domain.OrderInfoTakeOutExtendMapper;
import com.zennerix.fossicker.order.model.constant.OrderRedisKey;
import com.zennerix.fossicker.order.model.constant.TakeOrderExtendType;
import com.zennerix.fossicker.order.model.constant.TakeOrderStatus;
import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.model.constant.TbOrderType;
import com.zennerix.fossicker.order.model.dto.EleOrderAllInfo;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.service.EleTakeOutOrderService;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class EleTakeOutOrderServiceImpl implements EleTakeOutOrderService {

    private static final Logger log = LoggerFactory.getLogger(EleTakeOutOrderServiceImpl.class);

    @Autowired
    private OrderInfoTakeOutExtendMapper orderInfoTakeOutExtendMapper;
    @Autowired
    private AccountFacadeService accountFacadeService;
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private TbOrderService tbOrderService;
    /**
     * Supplies the primary key inside build; on the updateEleTakeOutOrder path that generated key
     * is replaced by the stored row's id.
     */
    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    private EleProperties eleProperties;
    @Autowired
    private TakeOutOrderCommissionProperties takeOutOrderCommissionProperties;

    @Override
    public boolean syncOrder(OrderInfoBean orderInfo) {
        // Every failure is logged and swallowed, and callers get false for it.
        try {
            log.info("处理饿了么订单信息: {}", JSON.toJSONString(orderInfo));
            // The order number is the only match key between a feed order and a stored row: a
            // stored row means update, and no row means insert.
            OrderInfoTakeOut takeOutOrder = orderInfoTakeOutExtendMapper.selectByOrderSn(orderInfo.getOrderSn());
            if (Objects.nonNull(takeOutOrder)) {
                updateEleTakeOutOrder(orderInfo, takeOutOrder);
            } else {
                createEleTakeOutOrder(orderInfo);
            }
            return true;
        } catch (Exception e) {
            log.error("处理饿了么订单信息出错 orderInfo: {}", JSON.toJSONString(orderInfo), e);
            return false;
        }
    }

    /**
     * 更新订单信息
     *
     * @param orderInfo     最新订单信息
     * @param takeOutOrder  库内存单
     */
    private void updateEleTakeOutOrder(OrderInfoBean orderInfo, OrderInfoTakeOut takeOutOrder) {
        log.info("饿了么订单: {} 已存在 更新信息", orderInfo.getOrderSn());
        Date now = new Date();

        // Receiving the same source status again changes nothing: no snapshot is appended to the
        // history and no commission call is made.
        if (Objects.equals(orderInfo.getSourceOwnerOrderStatus(), takeOutOrder.getSourceOrderStatus())) {
            log.info("订单: {} 已存在库内，且库内源状态: {} 与处理状态相同，跳过处理",
                    orderInfo.getOrderSn(), takeOutOrder.getSourceOrderStatus());
            return;
        }

        // Once the platform status is ALL_SETTLE, only an incoming source status of 13 may still
        // change the row; any other incoming status is ignored, so a settled order is never moved
        // back.
        if (orderInfo.getSourceOwnerOrderStatus() != 13
                && Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.ALL_SETTLE.getStatus())) {
            log.info("订单: {} 库内平台自身状态: {} 为已结算，跳过处理", orderInfo.getOrderSn(), takeOutOrder.getStatus());
            return;
        }

        List<EleOrderAllInfo> sourceOrderInfo;
        String sourceOrderInfoStr = takeOutOrder.getSourceOrderInfoStr();
        // The stored history is parsed back into a list; a blank or empty value starts a fresh
        // list, so the new snapshot becomes its first entry.
        if (StringUtils.isBlank(sourceOrderInfoStr) || CollectionUtils.isEmpty(sourceOrderInfo = JSON.parseArray(sourceOrderInfoStr, EleOrderAllInfo.class))) {
            sourceOrderInfo = Lists.newArrayList();
        }
        sourceOrderInfo.add(EleOrderAllInfo.builder()
                .orderInfoBean(orderInfo)
                .createTime(now)
                .build());
        // Building with create false leaves user, type, commission and commission rate unset, so
        // this selective update rewrites order details, source status and mapped status while the
        // user and commission fixed at insert stay as stored.
        OrderInfoTakeOut takeOutOrderForUpdate = build(orderInfo, false);
        takeOutOrderForUpdate.setModifyTime(now);
        // The id from build is freshly generated, so it must be overwritten with the stored id;
        // otherwise the update would match no row.
        takeOutOrderForUpdate.setId(takeOutOrder.getId());
        takeOutOrderForUpdate.setSourceOrderInfoStr(JSON.toJSONString(sourceOrderInfo));
        orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(takeOutOrderForUpdate);

        // 13 退回
        if (orderInfo.getSourceOwnerOrderStatus() == 13) {
            // The cancel uses the commission stored at insert rather than anything in the incoming
            // order, so it reverses the same amount that was drafted.
            if (!Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.ALL_SETTLE.getStatus())) {
                // 订单被取消时已经返佣的需要取消返佣
                CommissionCancelParam param = new CommissionCancelParam();
                param.setUserId(takeOutOrder.getUserId());
                param.setAmount(takeOutOrder.getPurchaseCommission());
                param.setRelationId(takeOutOrder.getId());
                param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
                accountFacadeService.takeOutCommissionCancel(param);
            } else {
                // 已经结算了，需要把用户加入风控名单
                log.info("饿了么订单: {} 原本库内状态: {} 此次更新库内状态: {} 为已结算但后期进行取消，添加风控名单",
                        takeOutOrder.getOrderSn(), takeOutOrder.getStatus(), takeOutOrderForUpdate.getStatus());
                // After settlement the commission is not reversed; instead the user's counter is
                // raised by one. Orders without a user are skipped because the counter is keyed by
                // user id.
                if (Objects.nonNull(takeOutOrder.getUserId())) {
                    redisHashMapAdapter.increment(OrderRedisKey.ELE_TAKE_ORDER_CANCEL_TIMES,
                            Objects.toString(takeOutOrder.getUserId()), 1);
                }
            }

        }
    }

    /**
     * 创建饿了么订单信息
     *
     * @param orderInfo 订单信息
     */
    private void createEleTakeOutOrder(OrderInfoBean orderInfo) {
        log.info("饿了么订单: {} 不已存在 创建订单信息", orderInfo.getOrderSn());
        Date now = new Date();

        // Building with create true resolves the user from the relation id and sets the
        // own-purchase type and the default rate-based commission; the branches below may then
        // replace that commission.
        OrderInfoTakeOut takeOutOrderForInsert = build(orderInfo, true);
        takeOutOrderForInsert.setModifyTime(now);
        takeOutOrderForInsert.setCreateTime(now);
        takeOutOrderForInsert.setSourceOrderInfoStr(JSON.toJSONString(Collections.singletonList
                (EleOrderAllInfo.builder()
                        .orderInfoBean(orderInfo)
                        .createTime(now)
                        .build())));

        // 是否超过取消次数了
        Long times = (Long) redisHashMapAdapter.get(OrderRedisKey.ELE_TAKE_ORDER_CANCEL_TIMES,
                Objects.toString(takeOutOrderForInsert.getUserId()), Long.class);
        // The check is strictly greater than: with a maximum of 3, a user with 3 recorded cancels
        // still earns commission and a user with 4 gets zero. A missing counter counts as no
        // cancels.
        if (Objects.nonNull(times) && times > eleProperties.getMaxCancelTimes()) {
            log.info("用户: {} 超过最大取消次数: {}  不再返佣", takeOutOrderForInsert.getUserId(), eleProperties.getMaxCancelTimes());
            // 设置返佣为0
            takeOutOrderForInsert.setPurchaseCommission(BigDecimal.ZERO);
        } else {
            // 是否第一次下饿了么订单
            UserInfoDto userInfoDto = userInfoFacadeService.getUserById(takeOutOrderForInsert.getUserId());
            // The first-order bonus applies only when the user exists and the TAKE_OUT_ORDERED bit
            // of the judge marker is still clear. It replaces the rate-based commission with the
            // order price capped at the first-order maximum: with a maximum of 10, a price of
            // 25.37 gives 10 and a price of 6.50 gives 6.50.
            if (Objects.nonNull(userInfoDto) && !BitOperatorUtil.getBitAsBoolean(userInfoDto.getJudgeMarker(),
                    UserJudgeMarkerEnum.TAKE_OUT_ORDERED.getIndex())) {
                // 第一次下单，设置返佣为订单金额，不超过首单佣金上限
                BigDecimal commission = takeOutOrderForInsert.getOrderPrice().compareTo(takeOutOrderCommissionProperties.getFirstOrderCommissionMax()) > 0
                        ? takeOutOrderCommissionProperties.getFirstOrderCommissionMax()
                        : takeOutOrderForInsert.getOrderPrice();
                log.info("用户: {} 是第一次下外卖订单【饿了么】 设置佣金为: {}", userInfoDto.getId(), commission);
                takeOutOrderForInsert.setPurchaseCommission(commission);
                takeOutOrderForInsert.setOrderSubType(TakeOrderExtendType.NOVICE.getType());
            } else if (takeOutOrderForInsert.getPurchaseCommission().compareTo(BigDecimal.ZERO) > 0
                    && takeOutOrderForInsert.getOrderPrice().compareTo(takeOutOrderCommissionProperties.getOverAmt()) >= 0) {
                // For orders that are not first orders, have a positive commission and have an
                // order price at or above overAmt, goldAmt is taken off the commission; for
                // example, 1.26 minus 0.50 leaves 0.76.
                log.info("购买金额超过: {} 扣除: {} 用作金币提现", takeOutOrderCommissionProperties.getOverAmt(),
                        takeOutOrderCommissionProperties.getGoldAmt());
                // 购买满指定金额，扣除部分佣金当做金币
                takeOutOrderForInsert.setPurchaseCommission(takeOutOrderForInsert.getPurchaseCommission()
                        .subtract(takeOutOrderCommissionProperties.getGoldAmt()));
            }
        }

        // The row is inserted before the draft, so the draft's relation id, set in build, refers
        // to a stored order.
        orderInfoTakeOutExtendMapper.insertSelective(takeOutOrderForInsert);

        // 佣金预估入账
        CommissionDraftParam param = new CommissionDraftParam();
        param.setUserId(takeOutOrderForInsert.getUserId());
        param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
        param.setAmount(takeOutOrderForInsert.getPurchaseCommission());
        param.setRelationId(takeOutOrderForInsert.getId());
        // The drafted amount is the final commission after the branches above, which is zero for
        // users over the cancel limit.
        accountFacadeService.takeOutCommissionDraft(param);

        // 本次返佣是新手外卖就标记为已下过外卖，表示已经是老手了
        if (Objects.equals(takeOutOrderForInsert.getOrderSubType(), TakeOrderExtendType.NOVICE.getType())) {
            // The mark is set only after both the insert and the draft succeed, so an exception in
            // either leaves the user still eligible for the first-order bonus on the next order.
            userInfoFacadeService.addJudgeMark(takeOutOrderForInsert.getUserId(),
                    UserJudgeMarkerEnum.TAKE_OUT_ORDERED);
        }
    }

    @Override
    public void syncOrderStatusDays() {
        LocalDateTime now = LocalDateTime.now();
        // The range runs from midnight syncCreateOrderBeforeDays days ago to the end of yesterday,
        // so orders created today are not covered.
        LocalDateTime start = now.minusDays(eleProperties.getSyncCreateOrderBeforeDays());
        start = LocalDateTime.of(start.getYear(), start.getMonth(), start.getDayOfMonth(), 0, 0, 0, 0);
        LocalDateTime end = now.minusDays(1);
        end = LocalDateTime.of(end.getYear(), end.getMonth(), end.getDayOfMonth(), 23, 59, 59, 999);
        // Arguments are evaluated left to right, so each call gets the old start and the start
        // advanced by one hour, and that assignment also moves the loop forward. For example, with
        // 3 days back, the span from midnight three days ago to midnight today becomes 72 one-hour
        // windows.
        while (start.isBefore(end)) {
            syncOrderStatus(start, start = start.plusHours(1));
        }
    }

    @Override
    public void syncOrderStatus(LocalDateTime orderStartTime, LocalDateTime orderEndTime) {

        // Paging sends both a page number and the position index cursor returned by the previous
        // page; the first request sends page 1 and no cursor.
        Long pageNo = 1L;
        Long pageSize = 20L;
        String positionIndex = null;

        TbOrderPageInfo<OrderInfoBean> tbOrderPageInfo;
        do {
            log.info("查询订单信息: orderStartTime :{} orderEndTime: {}, pageNo: {} positionIndex: {}",
                    orderStartTime, orderEndTime, pageNo, positionIndex);

            tbOrderPageInfo = tbOrderService.pullOrderNew(pageNo, pageSize, positionIndex,
                    orderStartTime, orderEndTime, OrderTypeEnum.CHANNEL_ORDER.getCode());
            // A null page ends the whole window, including any pages not yet read.
            if (Objects.isNull(tbOrderPageInfo)) {
                return;
            }
            if (!CollectionUtils.isEmpty(tbOrderPageInfo.getList())) {
                // Only orders whose type is ELE are handled; orders of other types on the same
                // page are skipped.
                tbOrderPageInfo.getList().stream()
                        .filter(p -> Objects.equals(p.getTbOrderType(), TbOrderType.ELE.getType()))
                        .forEach(this::syncOrderStatus);
            }
            positionIndex = tbOrderPageInfo.getPositionIndex();
            // The next page number and hasNext both come from the returned page, so the loop ends
            // only when the service reports no further page.
            pageNo = tbOrderPageInfo.nextPageNo();
        } while (tbOrderPageInfo.getHasNext());
    }

    @Override
    public void syncOrderStatus(OrderInfoBean orderInfo) {
        log.info("更新订单: {} 状态", orderInfo.getOrderSn());
        try {
            // This path only reconciles status for known orders; an unknown order is handed to
            // syncOrder, which inserts it with full commission handling.
            OrderInfoTakeOut takeOutOrder = orderInfoTakeOutExtendMapper.selectByOrderSn(orderInfo.getOrderSn());
            if (Objects.isNull(takeOutOrder)) {
                log.info("订单: {} 不存在库中，进行入库操作", orderInfo.getOrderSn());
                syncOrder(orderInfo);
                return;
            }

            if (Objects.equals(orderInfo.getSourceOwnerOrderStatus(), takeOutOrder.getSourceOrderStatus())) {
                log.info("订单: {}已存在库内，且库内源状态: {} 相同，跳过处理", orderInfo.getOrderSn(), orderInfo.getSourceOwnerOrderStatus());
                return;
            }

            // This is the same settled-order gate as in updateEleTakeOutOrder, except that the
            // exempt value is the INVALID status from TbOrderStatusEnum.
            if (orderInfo.getSourceOwnerOrderStatus() != TbOrderStatusEnum.INVALID.getStatus()
                    && Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.ALL_SETTLE.getStatus())) {
                log.info("订单: {} 库内平台自身状态: {} 为已结算，跳过处理", orderInfo.getOrderSn(), takeOutOrder.getStatus());
                return;
            }

            log.info(" 订单原本信息: {}, 此次更新信息: {}",
                    JSON.toJSONString(takeOutOrder), JSON.toJSONString(orderInfo));

            List<EleOrderAllInfo> sourceOrderInfo;
            Date now = new Date();
            String sourceOrderInfoStr = takeOutOrder.getSourceOrderInfoStr();
            if (StringUtils.isBlank(sourceOrderInfoStr) || CollectionUtils.isEmpty(sourceOrderInfo = JSON.parseArray(sourceOrderInfoStr, EleOrderAllInfo.class))) {
                sourceOrderInfo = Lists.newArrayList();
            }
            sourceOrderInfo.add(EleOrderAllInfo.builder()
                    .createTime(now)
                    .orderInfoBean(orderInfo)
                    .build());

            // A fresh object carries only the id, modify time, both statuses and the history, so
            // order details such as price and goods stay as stored, unlike updateEleTakeOutOrder,
            // which rewrites them.
            OrderInfoTakeOut takeOutOrderForUpdate = new OrderInfoTakeOut();
            takeOutOrderForUpdate.setId(takeOutOrder.getId());
            takeOutOrderForUpdate.setModifyTime(now);
            takeOutOrderForUpdate.setSourceOrderStatus(orderInfo.getSourceOwnerOrderStatus());
            takeOutOrderForUpdate.setStatus(getOrderStatus(orderInfo.getSourceOwnerOrderStatus()).getStatus());
            takeOutOrderForUpdate.setSourceOrderInfoStr(JSON.toJSONString(sourceOrderInfo));

            orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(takeOutOrderForUpdate);

            // An INVALID source status triggers the same follow-up that status 13 does in
            // updateEleTakeOutOrder: a settled order raises the user's cancel counter, and any
            // other order has its stored commission cancelled.
            if (orderInfo.getSourceOwnerOrderStatus() == TbOrderStatusEnum.INVALID.getStatus()) {
                // 更新为无效订单
                if (Objects.equals(takeOutOrder.getStatus(), TakeOrderStatus.ALL_SETTLE.getStatus())) {
                    log.info("饿了么订单: {} 原本状态: {} 此次更新状态: {} 为已结算但后期进行取消，添加风控名单",
                            takeOutOrder.getOrderSn(), takeOutOrder.getStatus(), takeOutOrderForUpdate.getStatus());
                    if (Objects.nonNull(takeOutOrder.getUserId())) {
                        redisHashMapAdapter.increment(OrderRedisKey.ELE_TAKE_ORDER_CANCEL_TIMES,
                                Objects.toString(takeOutOrder.getUserId()), 1);
                    }
                } else {
                    // 订单被取消时需要取消返佣
                    log.info("饿了么订单号: {} 取消佣金结算: {}", orderInfo.getOrderSn(), orderInfo.getPurchaseCommission());
                    CommissionCancelParam param = new CommissionCancelParam();
                    param.setUserId(takeOutOrder.getUserId());
                    param.setAmount(takeOutOrder.getPurchaseCommission());
                    param.setRelationId(takeOutOrder.getId());
                    param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
                    accountFacadeService.takeOutCommissionCancel(param);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so one failing order does not stop the paging
            // loop from handling the rest of the page.
            log.error("更新订单: {} 状态失败", orderInfo.getOrderSn(), e);
        }
    }


    /**
     * Maps a feed order onto a table row; create true adds the user, type and commission fields
     * that only a new row receives.
     */
    private OrderInfoTakeOut build(OrderInfoBean orderInfo, boolean create) {
        OrderInfoTakeOut takeOutOrder = new OrderInfoTakeOut();
        if (create) {
            // When no superior is found for the relation id, the user id stays null and the row is
            // still built without a user.
            SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(orderInfo.getRelationId());
            Long userId = null;
            if (Objects.nonNull(superiorDtoByRelationId)) {
                userId = superiorDtoByRelationId.getUserId();
            }
            takeOutOrder.setUserId(userId);
            boolean purchaseBySelf = userInfoFacadeService.isPurchaseBySelf(orderInfo.getRelationId(), orderInfo.getSpecialId());
            // Type 0 is set when isPurchaseBySelf returns true and type 1 otherwise.
            takeOutOrder.setType(purchaseBySelf ? (byte) 0 : (byte) 1);

            // The commission is the pay price times the configured rate, truncated to two
            // decimals: 25.37 at a rate of 0.05 gives 1.2685, which is stored as 1.26.
            BigDecimal purchaseCommission = orderInfo.getPayPrice().multiply(takeOutOrderCommissionProperties
                    .getEle().getCommonCommissionPurchaseRateForPayPrice()).setScale(2, RoundingMode.DOWN);
            takeOutOrder.setPurchaseCommission(purchaseCommission);
            takeOutOrder.setPurchaseCommissionRate(takeOutOrderCommissionProperties
                    .getEle().getCommonCommissionPurchaseRateForPayPrice());

            takeOutOrder.setOrderSubType(TakeOrderExtendType.DEFAULT.getType());
        }
        takeOutOrder.setId(sequenceCreater.nextLongId());
        takeOutOrder.setGoodsId(orderInfo.getGoodsId());
        takeOutOrder.setGoodsName(orderInfo.getGoodsName());
        takeOutOrder.setOrderSn(orderInfo.getOrderSn());
        takeOutOrder.setGoodsPrice(orderInfo.getGoodsPrice());
        takeOutOrder.setGoodsNum(orderInfo.getGoodsNum().intValue());
        takeOutOrder.setOrderPrice(orderInfo.getPayPrice());
        takeOutOrder.setSourceOrderStatus(orderInfo.getSourceOwnerOrderStatus());
        takeOutOrder.setSourceOrderCreateTime(orderInfo.getSourceOrderCreateTime());
        takeOutOrder.setSource(TakeOutOrderSource.ELE.toString());
        takeOutOrder.setOrderCommission(orderInfo.getCommission());
        // The platform status is derived from the source status through getOrderStatus, so both
        // are set together on every build.
        takeOutOrder.setStatus(getOrderStatus(orderInfo.getSourceOwnerOrderStatus()).getStatus());
        takeOutOrder.setRelationId(orderInfo.getRelationId());
        takeOutOrder.setSpecialId(orderInfo.getSpecialId());
        return takeOutOrder;
    }

    /**
     * 根据源订单状态获取平台订单状态
     */
    private TakeOrderStatus getOrderStatus(int orderStatus) {
        // Source statuses 3 and 14 map to THIRDPARTY_SETTLE, 12 maps to NOT_SETTLE, and every
        // other value, including 13, maps to INVALID.
        switch (orderStatus) {
            case 3:
            case 14:
                return TakeOrderStatus.THIRDPARTY_SETTLE;
            case 12:
                return TakeOrderStatus.NOT_SETTLE;
            default:
                return TakeOrderStatus.INVALID;
        }
    }
}
