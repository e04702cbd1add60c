/*
 * Records one advertising click with device identifiers, callback details and timestamps; Lombok
 * supplies accessors, a builder and equality that includes the BaseBean fields.
 */
package com.zennerix.fossicker.thirdparty.model.vo;

import com.zennerix.fossicker.vo.BaseBean;
import com.google.common.collect.Maps;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class AdvertClickHistoryBean extends BaseBean {
    private Long id;
    private Long userId;
    private Long equipmentId;
    private String imei;
    private String imeiMd5;
    private String androidId;
    private String oaid;
    private String uid;
    private String idfa;
    private String callBack;//回调地址
    private String type;//回调类型
    private String planId;//计划id
    private Date createTime;
    private Date clickTime;
    private Date effectTime;
    private String os;
    private String unitId;
    private Map<String,Boolean> matchMap = Maps.newHashMap();
    /**
     * Static, so it is left out of the builder and equality.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instances built here start with an empty matchMap; the all-args constructor, used by the
     * builder, is package-private.
     */
    public AdvertClickHistoryBean() {}
}
