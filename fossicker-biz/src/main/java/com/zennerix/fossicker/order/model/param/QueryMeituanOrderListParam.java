/*
 * Query fields for the DuoMai Meituan order list. limit packs page and page size into one string,
 * for example "2,50" for page 2 with 50 rows.
 */
package com.zennerix.fossicker.order.model.param;

import lombok.Data;

/**
 * 多麦美团订单列表查询参数，时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class QueryMeituanOrderListParam {

    private String timeFrom;

    private String timeTo;

    private String chargeFrom;

    private String chargeTo;

    /**
     * "页码,每页条数"
     */
    private String limit;

    private String format;
}
