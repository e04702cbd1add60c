package com.zennerix.fossicker.thirdparty.model.param;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>Title: QttAdvertParam</p>
 * <p>Description: 点击上报</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QttAdvertParam extends BaseBean {
    /**
     * 安卓设备imei
     */
    private String imei;
    /**
     * 安卓设备imei的MD5
     */
    private String imeimd5;
    /**
     * 操作系统
     */
    private String os;
    /**
     * 时间戳，单位为秒
     */
    private String timestamp;
    /**
     * 时间戳，单位为毫秒
     */
    private String tsms;
    /**
     * 投放计划id
     */
    private String plan;
    /**
     * 投放单元id
     */
    private String unit;
    /**
     * 回调地址
     */
    private String callback_url;
    /**
     * 安卓设备Android ID
     */
    private String androidid;
    /**
     * 第三方广告平台用户ID
     */
    private String uid;
    /**
     * 广告创意ID
     */
    private String cid;
    /**
     * iOS设备IDFA
     */
    private String idfa;


}
