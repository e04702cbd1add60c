/*
 * Mirrors the documented click payload field for field on top of the shared click form, and
 * Lombok's equality also covers the inherited fields.
 */
package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BxmClickParam extends ClickFormParam {

    /**
     * {
     *   "request_id":"公司请求id",
     *   "plan_id": "流量主 广告流量主侧自定义",
     *   "ip": "流量主",
     *   "ua":"流量主",
     *   "imei":"流量主",
     *   "imei_md5":"流量主",
     *   "androidid":"流量主",
     *   "androidid_md5":"流量主",
     *   "oaid":"流量主",
     *   "idfa":"流量主",
     *   "idfa_md5":"流量主",
     *   "medium_logic_id":"流量主公司侧id",
     *   "time":"流量主，毫秒时间戳",
     *   "callback":"透传参数"
     * }
     */

    private String request_id;

    /**
     * Field names keep the payload's snake_case keys, so Lombok generates accessors such as
     * getPlan_id and setPlan_id.
     */
    private String plan_id;

    private String ip;

    private String ua;

    private String imei;

    private String imei_md5;

    private String androidid;

    private String androidid_md5;

    private String oaid;

    private String idfa;

    private String idfa_md5;

    private String medium_logic_id;

    /**
     * Kept as a Long, unlike every other field here, to match the documented millisecond
     * timestamp.
     */
    private Long time;

    private String callback;
}
