package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 快手点击回调参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KuaishouClickParam extends ClickFormParam {
    /**
     * 数据回传地址
     */
    private String callback;
    /**
     * 用户设备IP地址
     */
    private String ip;
    /**
     * 13位时间戳，单位毫秒
     */
    private String ts;
    /**
     * 安卓设备imei
     */
    private String imei;
    /**
     * 安卓设备oaid
     */
    private String oaid;
    /**
     * iOS设备IDFA的MD5
     */
    private String idfaMd5;
    /**
     * 安卓设备Android ID MD5
     */
    private String androidIdMd5;
}
