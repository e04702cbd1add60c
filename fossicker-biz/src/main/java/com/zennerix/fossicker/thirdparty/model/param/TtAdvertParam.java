/*
 * Holds advertising click parameters as plain strings, with Lombok generating accessors and an
 * equals/hashCode that also compares the BaseBean fields.
 */
package com.zennerix.fossicker.thirdparty.model.param;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TtAdvertParam extends BaseBean {
    private String adid;
    private String cid;
    private String idfa;
    private String mac;
    private String os;
    private String timestamp;
    private String callback_url;
    private String imei;
    private String oaid;
    private String androidid;
}
