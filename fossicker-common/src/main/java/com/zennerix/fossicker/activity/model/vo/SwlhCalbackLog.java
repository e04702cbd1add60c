package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description:回调记录表
 */
@Data
public class SwlhCalbackLog implements Serializable {
    /**唯一id*/
    private Long id;
    /**用户id*/
    private Long uid;
    /**广告id*/
    private Long adid;
    /**广告标题*/
    private String adname;
    /**渠道号*/
    private String channel;
    /**订单号*/
    private String ordernum;
    /**下钻深度*/
    private int dlevel;
    /**页码名称*/
    private String pagename;
    /**设备标识*/
    private String deviceid;
    /**卡标识*/
    private String simid;
    /**商户id*/
    private Long merid;
    /**事件*/
    private String event;
    /**价格*/
    private BigDecimal price;
    /**实得金额*/
    private BigDecimal money;
    /**触发时间*/
    private Long itime;
}
