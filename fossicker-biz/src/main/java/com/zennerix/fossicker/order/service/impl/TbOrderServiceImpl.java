/*
 * Pulls Taobao affiliate orders and refund (rights-protection) records through the Taobao SDK. The
 * three pullOrderNew overloads format Date or LocalDateTime bounds into the same text pattern and
 * funnel into the String version. That version queries by create time, maps each returned order
 * with convert into an OrderInfoBean carrying a freshly generated id, and wraps the list with the
 * paging state. pullRefundOrder likewise turns a Date into a system-zone LocalDateTime and sends
 * its options as a JSON search_option. Both build a new client for each request and return null on
 * an API error, so callers can tell a failure from an empty result.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.TbkOrderDetailsGetRequest;
import com.taobao.api.request.TbkRelationRefundRequest;
import com.taobao.api.response.TbkOrderDetailsGetResponse;
import com.taobao.api.response.TbkRelationRefundResponse;
import com.zennerix.fossicker.order.config.TbOpenOrderProperties;
import com.zennerix.fossicker.order.model.dto.RefundResponse;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 淘宝联盟订单接口：taobao.tbk.order.details.get（按订单创建时间查询）与 taobao.tbk.relation.refund。
 * 参数顺序以调用方为准：pullOrderNew(页码, 每页条数, 位点, 开始时间, 结束时间, 订单场景)，
 * pullRefundOrder(每页条数, search_type, refund_type, 页码, biz_type, 开始时间)。
 */
@Service
public class TbOrderServiceImpl implements TbOrderService {

    private static final Logger log = LoggerFactory.getLogger(TbOrderServiceImpl.class);

    /**
     * Shared by the order and refund paths, so both send times in the same shape.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按淘客订单创建时间查询
     */
    private static final Long QUERY_BY_CREATE_TIME = 1L;

    @Autowired
    private TbOpenOrderProperties tbOpenOrderProperties;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Override
    public TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageNo, Long pageSize, String positionIndex, Date startTime, Date endTime, int orderScene) {
        // SimpleDateFormat is not thread-safe, so a new instance is made per call rather than kept
        // in a static field.
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
        return pullOrderNew(pageNo, pageSize, positionIndex, format.format(startTime), format.format(endTime), orderScene);
    }

    @Override
    public TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageNo, Long pageSize, String positionIndex, LocalDateTime startTime, LocalDateTime endTime, int orderScene) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(TIME_PATTERN);
        return pullOrderNew(pageNo, pageSize, positionIndex, startTime.format(formatter), endTime.format(formatter), orderScene);
    }

    @Override
    public TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageNo, Long pageSize, String positionIndex, String startTime, String endTime, int orderScene) {
        TbkOrderDetailsGetRequest request = new TbkOrderDetailsGetRequest();
        request.setQueryType(QUERY_BY_CREATE_TIME);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setPositionIndex(positionIndex);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setOrderScene((long) orderScene);
        try {
            TbkOrderDetailsGetResponse response = client().execute(request);
            // A non-blank error code and missing data both count as failure and yield null; the
            // whole response body is logged for diagnosis.
            if (StringUtils.isNotBlank(response.getErrorCode()) || Objects.isNull(response.getData())) {
                log.warn("拉取淘宝订单失败 start: {} end: {} pageNo: {} 返回: {}", startTime, endTime, pageNo, response.getBody());
                return null;
            }
            TbkOrderDetailsGetResponse.OrderPage data = response.getData();
            TbOrderPageInfo<OrderInfoBean> page = new TbOrderPageInfo<>();
            // A null hasNext becomes false, which ends a caller's paging loop; a missing page
            // number falls back to the requested pageNo.
            page.setHasNext(Boolean.TRUE.equals(data.getHasNext()));
            page.setPageNo(Objects.isNull(data.getPageNo()) ? pageNo : data.getPageNo());
            page.setPageSize(data.getPageSize());
            // positionIndex from the response is kept so the caller can send it with the next page
            // request.
            page.setPositionIndex(data.getPositionIndex());
            // When results are absent the list is left unset, so a page can report hasNext without
            // carrying any orders.
            if (Objects.nonNull(data.getResults()) && Objects.nonNull(data.getResults().getPublisherOrderDto())) {
                page.setList(data.getResults().getPublisherOrderDto().stream()
                        .map(p -> convert(p, orderScene))
                        .collect(Collectors.toCollection(ArrayList::new)));
            }
            return page;
        } catch (ApiException e) {
            log.error("拉取淘宝订单出错 start: {} end: {} pageNo: {}", startTime, endTime, pageNo, e);
            return null;
        }
    }

    @Override
    public List<RefundResponse> pullRefundOrder(Long pageSize, Long searchType, Long refundType, Long pageNo, Long bizType, Date startTime) {
        // The Date is read in the JVM's default zone, so the formatted start_time matches the
        // local wall-clock time of that Date.
        return pullRefundOrder(pageSize, searchType, refundType, pageNo, bizType,
                LocalDateTime.ofInstant(startTime.toInstant(), ZoneId.systemDefault()));
    }

    @Override
    public List<RefundResponse> pullRefundOrder(Long pageSize, Long searchType, Long refundType, Long pageNo, Long bizType, LocalDateTime startTime) {
        // The ordered flag keeps keys in insertion order, so search_option is serialised in the
        // order the keys are put.
        JSONObject option = new JSONObject(true);
        option.put("page_size", pageSize);
        option.put("search_type", searchType);
        option.put("refund_type", refundType);
        option.put("page_no", pageNo);
        option.put("biz_type", bizType);
        option.put("start_time", startTime.format(DateTimeFormatter.ofPattern(TIME_PATTERN)));
        TbkRelationRefundRequest request = new TbkRelationRefundRequest();
        request.setSearchOption(option.toJSONString());
        try {
            TbkRelationRefundResponse response = client().execute(request);
            // An error code returns null, while a successful call with any missing level of the
            // result tree returns an empty list, which keeps failure and no data apart.
            if (StringUtils.isNotBlank(response.getErrorCode())) {
                log.warn("拉取维权订单失败 参数: {} 返回: {}", option, response.getBody());
                return null;
            }
            if (Objects.isNull(response.getResult()) || Objects.isNull(response.getResult().getData())
                    || Objects.isNull(response.getResult().getData().getResults())
                    || Objects.isNull(response.getResult().getData().getResults().getResult())) {
                return new ArrayList<>();
            }
            // Each SDK result object is round-tripped through JSON into RefundResponse, so fields
            // are matched by their JSON names.
            return response.getResult().getData().getResults().getResult().stream()
                    .map(p -> JSON.parseObject(p.toJSONString(), RefundResponse.class))
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (ApiException e) {
            log.error("拉取维权订单出错 参数: {}", option, e);
            return null;
        }
    }

    /**
     * A client is built per request from the configured URL, app key and secret; no instance is
     * kept between calls.
     */
    private TaobaoClient client() {
        return new DefaultTaobaoClient(tbOpenOrderProperties.getTbOpenOrderUrl(), tbOpenOrderProperties.getAppKey(),
                tbOpenOrderProperties.getAppSecret());
    }

    private OrderInfoBean convert(TbkOrderDetailsGetResponse.PublisherOrderDto dto, int orderScene) {
        Date now = new Date();
        // Each order gets a new id from sequenceCreater, so the bean carries its id before any
        // insert, and the scene is stored as type. Numeric ids become strings through
        // Objects.toString, so null stays null. An image path beginning with // gets https:
        // prepended. pid joins pubId, siteId and adzoneId as mm_pubId_siteId_adzoneId: 12, 34 and
        // 56 give mm_12_34_56, and a null part is concatenated as the text null.
        return OrderInfoBean.builder()
                .id(sequenceCreater.nextLongId())
                .orderSn(dto.getTradeId())
                .orderParentSn(dto.getTradeParentId())
                .goodsId(Objects.toString(dto.getItemId(), null))
                .goodsName(dto.getItemTitle())
                .goodsNum(dto.getItemNum())
                .goodsPrice(decimal(dto.getItemPrice()))
                .payPrice(decimal(dto.getAlipayTotalPrice()))
                .commission(decimal(dto.getPubSharePreFee()))
                .sourceOwnerOrderStatus(Objects.isNull(dto.getTkStatus()) ? null : dto.getTkStatus().intValue())
                .sourceOrderCreateTime(time(dto.getTkCreateTime()))
                .sourceOrderEarningTime(time(dto.getTkEarningTime()))
                .relationId(Objects.toString(dto.getRelationId(), null))
                .specialId(Objects.toString(dto.getSpecialId(), null))
                .siteId(Objects.toString(dto.getSiteId(), null))
                .tbOrderType(dto.getOrderType())
                .imgUrl(StringUtils.startsWith(dto.getItemImg(), "//") ? "https:" + dto.getItemImg() : dto.getItemImg())
                .pid("mm_" + dto.getPubId() + "_" + dto.getSiteId() + "_" + dto.getAdzoneId())
                .type(orderScene)
                .createTime(now)
                .modifyTime(now)
                .build();
    }

    private BigDecimal decimal(String value) {
        // Blank text gives null rather than zero; non-numeric text throws NumberFormatException.
        return StringUtils.isBlank(value) ? null : new BigDecimal(value);
    }

    private Date time(String value) {
        // Blank text gives null; any other value is parsed by DateUtils.parseDateTime.
        return StringUtils.isBlank(value) ? null : DateUtils.parseDateTime(value);
    }
}
