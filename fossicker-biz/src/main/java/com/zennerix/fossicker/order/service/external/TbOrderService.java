package com.zennerix.fossicker.order.service.external;

import com.zennerix.fossicker.order.model.dto.RefundResponse;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

/**
 * Paged queries for Taobao orders and refund orders. Overloads differ only in the types of the
 * trailing time arguments. The refund puller in this module calls the LocalDateTime overload of
 * pullRefundOrder with page numbers starting at 1. It stops a day at the first page that comes
 * back null or empty, so an implementation must return such a page once results run out, or that
 * day is queried again indefinitely.
 */
public interface TbOrderService {

    /**
     * 根据日期段查询淘宝订单
     * @param pageSize 每页大小
     * @param startTime 结算开始时间，注意 开始跟结束，必须是同一天
     * @param endTime 结算结束时间
     * @param queryType 查询类型
     * @param subPositionType 用于区分该笔订单之前是否通过我的团队或领取任务的方式生成推广位
     * @param pageNum 页数
     * @return 拉取的订单的信息
     */
    TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageSize, Long startTime, String endTime, Date queryType, Date subPositionType, int pageNum);

    /**
     * 根据日期段查询淘宝订单
     * @param pageSize 每页大小
     * @param startTime 结算开始时间，注意 开始跟结束，必须是同一天
     * @param endTime 结算结束时间
     * @param queryType 查询类型
     * @param subPositionType 用于区分该笔订单之前是否通过我的团队或领取任务的方式生成推广位
     * @param pageNum 页数
     * @return 拉取的订单的信息
     */
    TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageSize, Long startTime, String endTime, LocalDateTime queryType, LocalDateTime subPositionType, int pageNum);

    /**
     * 根据日期段查询淘宝订单
     * @param pageSize 每页大小
     * @param findStartTime 查询开始时间，注意 开始跟结束，必须是同一天
     * @param findEndTimeTime 查询结束时间
     * @param queryType 查询类型
     * @param clickType 用于区分该笔订单之前是否通过我的团队或领取任务的方式生成推广位
     * @param pageNum 页数
     * @return 拉取的订单的信息
     */
    TbOrderPageInfo<OrderInfoBean> pullOrderNew(Long pageSize, Long findStartTime, String findEndTimeTime, String queryType, String clickType, int pageNum);

    /**
     * 拉取退款订单信息
     * @param pageSize   页面大小
     * @param refundStatus 退款状态  1：订单维权超时未处理  2：卖家已拒绝  3：卖家已退款  4：计算归属
     * @param queryType  查询时间类型  1：按订单生成时间查询  2：按订单更新时间查询  3：按订单收入计算时间
     * @param pageNum     第几页，默认1
     * @param findTime    查询时间
     */
    List<RefundResponse> pullRefundOrder(Long pageSize, Long refundStatus, Long queryType, Long pageNum, Long findTime, Date startTime);


    /**
     * 拉取退款订单信息
     * @param pageSize   页面大小
     * @param refundStatus 退款状态  1：订单维权超时未处理  2：卖家已拒绝  3：卖家已退款  4：计算归属
     * @param queryType  查询时间类型  1：按订单生成时间查询  2：按订单更新时间查询  3：按订单收入计算时间
     * @param pageNum     第几页，默认1
     * @param findTime    查询时间
     * @return 退款单的列表
     */
    List<RefundResponse> pullRefundOrder(Long pageSize, Long refundStatus, Long queryType, Long pageNum, Long findTime, LocalDateTime startTime);
}
