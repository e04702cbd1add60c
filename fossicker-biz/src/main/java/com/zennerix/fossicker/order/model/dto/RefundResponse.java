/*
 * Holds one refund record exchanged as JSON through fastjson. Each @JSONField ties a snake_case
 * key to a camelCase field, and Lombok @Data supplies getters, setters, equals, hashCode and
 * toString.
 */
package com.zennerix.fossicker.order.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class RefundResponse {
    @JSONField(name = "earning_time")
    private Date earningTime;
    @JSONField(name = "refund_fee")
    private BigDecimal refundFee;
    /**
     * refundStatus is an Integer, so a missing key leaves it null, while refundType is a primitive
     * int that falls back to 0. Callers therefore cannot tell an absent type from a real 0.
     */
    @JSONField(name = "refund_status")
    private Integer refundStatus;
    @JSONField(name = "refund_type")
    private int refundType;
    @JSONField(name = "relation_id")
    private String relationId;
    @JSONField(name = "special_id")
    private String specialId;
    @JSONField(name = "tb_auction_title")
    private String tbAuctionTitle;
    @JSONField(name = "tb_trade_create_time")
    private Date tbTradeCreateTime;
    @JSONField(name = "tb_trade_finish_price")
    private BigDecimal tbTradeFinishPrice;
    @JSONField(name = "tb_trade_id")
    private String tbTradeId;
    @JSONField(name = "tb_trade_parent_id")
    private String tbTradeParentId;
    @JSONField(name = "tk_commission_fee_refund_pub")
    private BigDecimal tkCommissionFeeRefundPub;
    @JSONField(name = "tk_pub_id")
    private String tkPubId;
    @JSONField(name = "tk_pub_show_return_fee")
    private BigDecimal tkPubShowReturnFee;
    @JSONField(name = "tk_refund_suit_time")
    private Date tkRefundSuitTime;
    @JSONField(name = "tk_refund_time")
    private Date tkRefundTime;
    @JSONField(name = "tk_subsidy_fee_refund_pub")
    private BigDecimal tkSubsidyFeeRefundPub;
    /**
     * The third-party keys follow no single pattern ("tk3rd_" prefix here, "refund3rd_" inside the
     * name below). Each annotation must copy its key exactly, or fastjson leaves that field unset.
     */
    @JSONField(name = "tk3rd_pub_id")
    private String tk3rdPubId;
    @JSONField(name = "tk_subsidy_fee_refund3rd_pub")
    private BigDecimal tkSubsidyFeeRefund3rdPub;
    @JSONField(name = "tk_commission_fee_refund3rd_pub")
    private BigDecimal tkCommissionFeeRefund3rdPub;
    @JSONField(name = "tk3rd_pub_show_return_fee")
    private BigDecimal tk3rdPubShowReturnFee;
    @JSONField(name = "alsc_pid")
    private String alscPid;
    @JSONField(name = "alsc_id")
    private String alscId;
    
}
