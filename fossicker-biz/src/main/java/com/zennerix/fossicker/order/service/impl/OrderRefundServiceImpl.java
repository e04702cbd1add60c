/*
 * Pulls Taobao refund orders a day at a time and page by page, and mirrors each one into the
 * refund-info table keyed by order number. pullRefundOrderDays starts the walk one day back.
 * pullRefundOrder asks TbOrderService for successive pages of a day until one comes back empty,
 * then moves the cursor on a day until it passes the current time. For each response,
 * handleRefundOrder inserts or updates the row and appends the response to a JSON history when the
 * status changed. When the refund status is 2 it reverses commission, trying the takeout
 * commission service first and the general order commission service second, and records which one
 * hit and how much was subtracted.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.order.config.TbOpenOrderProperties;
import com.zennerix.fossicker.order.domain.OrderRefundInfoExtendMapper;
import com.zennerix.fossicker.order.model.dto.CommissionRefundResult;
import com.zennerix.fossicker.order.model.dto.RefundResponse;
import com.zennerix.fossicker.order.model.entity.OrderRefundInfo;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.order.service.OrderRefundService;
import com.zennerix.fossicker.order.service.TakeOutOrderCommissionService;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OrderRefundServiceImpl implements OrderRefundService {

    private static final Logger log = LoggerFactory.getLogger(OrderRefundServiceImpl.class);

    @Autowired
    private TbOrderService tbOrderService;

    @Autowired
    private TbOpenOrderProperties tbOpenOrderProperties;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Autowired
    private OrderRefundInfoExtendMapper orderRefundInfoExtendMapper;

    @Autowired
    private TakeOutOrderCommissionService takeOutOrderCommissionService;

    @Autowired
    private OrderCommissionService orderCommissionService;

    @Override
    public void pullRefundOrderDays() {
        LocalDateTime startDateTime = LocalDateTime.now();
        // Passes a start one day back; pullRefundOrder then steps forward a day at a time while
        // its own snapshot of now is still after the cursor.
        pullRefundOrder(startDateTime.minusDays(1));
    }

    @Override
    public void pullRefundOrder(LocalDateTime startDateTime) {
        log.info("拉取维权订单 开始 startDateTime: {}", startDateTime);
        try {
            // Captured once, so pages fetched while the loop runs do not push the end bound
            // further out.
            LocalDateTime now = LocalDateTime.now();
            while (now.isAfter(startDateTime)) {
                // The page counter restarts for each day, and the pre-increment in the call makes
                // the first request page 1.
                long i = 0L;
                while (true) {
                    log.info("拉取维权订单 本次查询时间: {} 页数: {}", startDateTime, i);
                    // After the page size, the refund status, query type and find time are all
                    // fixed at 1; the page number and cursor are the only values that vary.
                    List<RefundResponse> results =
                            tbOrderService.pullRefundOrder(tbOpenOrderProperties.getQueryPageSize(), 1L, 1L, ++i, 1L, startDateTime);
                    // An empty or null page ends the day: the cursor advances one day and paging
                    // restarts at 1. A day whose last page is full still needs one more empty
                    // request before it moves on.
                    if (CollectionUtils.isEmpty(results)) {
                        startDateTime = startDateTime.plusDays(1);
                        break;
                    }
                    // Each response is handled on its own; handleRefundOrder catches its own
                    // exceptions, so one bad record does not stop the page.
                    results.forEach(this::handleRefundOrder);
                }
            }
        } catch (Exception e) {
            // Any failure from the fetch ends the rest of the walk; the logged startDateTime shows
            // the day it stopped on.
            log.error("拉取维权订单出现错误 : {}", startDateTime, e);
        }
    }

    private void handleRefundOrder(RefundResponse response) {
        try {
            // 存储退款订单中的退款信息
            log.info("处理退款订单: {}", JSON.toJSONString(response));
            String orderSn = response.getTbTradeId();
            // An existing row for this order number means update, and no row means insert.
            OrderRefundInfo orderRefundInfo = orderRefundInfoExtendMapper.selectByOrderSn(orderSn);
            if (Objects.nonNull(orderRefundInfo)) {
                // 更新sourceInfo
                if (response.getRefundStatus().intValue() == orderRefundInfo.getRefundStatus().longValue()) {
                    // An unchanged status returns before anything is written, so neither the
                    // history append nor the commission handling below runs.
                    log.info("退款订单: {} 本次更新状态: {} 与库中状态: {} 一致 不进行更新", orderSn, response.getRefundStatus(),
                            orderRefundInfo.getRefundStatus());
                    return;
                }
                // The update starts from every field of the new response, then overrides the ones
                // that must keep their stored values.
                OrderRefundInfo refundInfoForUpdate = build(response);
                String sourceInfo = orderRefundInfo.getSourceInfo();
                // sourceInfo holds a JSON array of the recorded responses; a null parse result
                // starts a new list.
                List<RefundResponse> responses = JSON.parseArray(sourceInfo, RefundResponse.class);
                if (Objects.isNull(responses)) {
                    responses = Lists.newArrayList();
                }
                responses.add(response);
                refundInfoForUpdate.setSourceInfo(JSON.toJSONString(responses));
                refundInfoForUpdate.setId(orderRefundInfo.getId());
                // Nulled so the selective update leaves the stored creation time untouched.
                refundInfoForUpdate.setCreateTime(null);
                // 更新时不覆盖库中已有的返还佣金
                refundInfoForUpdate.setRefundCommission(null);
                // Keeps the stored order type rather than build's default of 0, because an earlier
                // handleRefundCommission run may have set it to 1 or 2.
                refundInfoForUpdate.setOrderType(orderRefundInfo.getOrderType());
                orderRefundInfoExtendMapper.updateByPrimaryKeySelective(refundInfoForUpdate);
            } else {
                OrderRefundInfo refundInfoForInsert = build(response);
                // A new row gets its id from the sequence generator and a history array holding
                // just this response.
                refundInfoForInsert.setId(sequenceCreater.nextLongId());
                refundInfoForInsert.setSourceInfo(JSON.toJSONString(Arrays.asList(response)));
                orderRefundInfoExtendMapper.insertSelective(refundInfoForInsert);
            }
            // Runs after the row is written because handleRefundCommission updates that same row
            // by order number.
            if (response.getRefundStatus() == 2) {
                // 维权状态为2时处理需要返还的佣金
                handleRefundCommission(orderSn, response);
            }
        } catch (Exception e) {
            // Logged and swallowed here, so the caller's paging continues with the next response.
            log.error("处理退款订单失败，订单信息: {}", JSON.toJSONString(response), e);
        }
    }

    private void handleRefundCommission(String orderSn, RefundResponse response) {

        log.info("订单号: {} 处理维权需要返还的佣金: {}", orderSn, response.getTkPubShowReturnFee());

        // Order type 0 means neither service hit, 1 the general order path and 2 the takeout path;
        // subCommission stays zero when nothing hits.
        byte orderType = 0;
        BigDecimal subCommission = BigDecimal.ZERO;

        // 首先查找是否命中过 饿了么外卖订单进行处理
        CommissionRefundResult result = takeOutOrderCommissionService.eleCommissionRefund(orderSn, response.getTkPubShowReturnFee());
        // The general order refund is tried only when the takeout refund did not hit this order.
        if (!result.isOrderHitPoint()) {
            // 没有命中则按普通订单的返利进行处理
            result = orderCommissionService.commissionRefund(orderSn, response.getTkPubShowReturnFee());
            if (result.isOrderHitPoint()) {
                orderType = 1;
                subCommission = result.getSubCommission();
            }
        } else {
            orderType = 2;
            subCommission = result.getSubCommission();
        }


        Date now = new Date();
        OrderRefundInfo refundInfoForUpdate = new OrderRefundInfo();
        refundInfoForUpdate.setOrderSn(orderSn);
        refundInfoForUpdate.setModifyTime(now);
        refundInfoForUpdate.setOrderType(orderType);
        refundInfoForUpdate.setRefundCommission(subCommission);
        // Keyed on order number and written even when nothing hit; in that case it sets order type
        // 0 and refund commission zero.
        orderRefundInfoExtendMapper.updateByOrderSnSelective(refundInfoForUpdate);
    }

    /**
     * 将返回的dto类转换为实体类
     * @param response 退款订单信息
     * @return 订单退款信息
     */
    private OrderRefundInfo build(RefundResponse response) {
        // Copies the response field by field and seeds refund commission and order type with 0.
        // Callers then set the id and history, and on update they also restore the fields that
        // must be kept.
        Date now = new Date();
        OrderRefundInfo refundInfo = new OrderRefundInfo();
        refundInfo.setOrderSn(response.getTbTradeId());
        refundInfo.setOrderParentSn(response.getTbTradeParentId());
        refundInfo.setRelationId(response.getRelationId());
        refundInfo.setSpecialId(response.getSpecialId());
        refundInfo.setRefundFee(response.getRefundFee());
        refundInfo.setTbTradeFinishPrice(response.getTbTradeFinishPrice());
        refundInfo.setTkSubsidyFeeRefund3rdPub(response.getTkSubsidyFeeRefund3rdPub());
        refundInfo.setTkCommissionFeeRefund3rdPub(response.getTkCommissionFeeRefund3rdPub());
        refundInfo.setTkSubsidyFeeRefundPub(response.getTkSubsidyFeeRefundPub());
        refundInfo.setTkCommissionFeeRefundPub(response.getTkCommissionFeeRefundPub());
        refundInfo.setTkRefundSuitTime(response.getTkRefundSuitTime());
        refundInfo.setTkRefundTime(response.getTkRefundTime());
        refundInfo.setEarningTime(response.getEarningTime());
        refundInfo.setTbTradeCreateTime(response.getTbTradeCreateTime());
        refundInfo.setTkPubShowReturnFee(response.getTkPubShowReturnFee());
        refundInfo.setTk3rdPubShowReturnFee(response.getTk3rdPubShowReturnFee());
        refundInfo.setRefundType(response.getRefundType());
        refundInfo.setRefundStatus(response.getRefundStatus());
        refundInfo.setRefundCommission(BigDecimal.ZERO);
        refundInfo.setOrderType((byte) 0);
        refundInfo.setCreateTime(now);
        refundInfo.setModifyTime(now);
        return refundInfo;
    }
}
