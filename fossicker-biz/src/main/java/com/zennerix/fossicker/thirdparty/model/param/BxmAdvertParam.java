/*
 * Holds device identifiers (imei, Android ID, OAID, IDFA) and a bxmId; Lombok's equals and
 * hashCode also compare the fields inherited from BaseBean.
 */
package com.zennerix.fossicker.thirdparty.model.param;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BxmAdvertParam extends BaseBean {

    private String imei;

    private String androidId;

    private String oaid;

    private String idfa;

    private String bxmId;

}
