/*
 * Snake_case payment parameters for a WeChat H5 order, extending BaseBean, built through the
 * Lombok builder or through the no-argument constructor plus setters.
 */
package com.zennerix.fossicker.thirdpart.facade.param;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Builder
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class WxPayParam extends BaseBean{
    /**
     * 商品描述
     */
    private String body;
    /**
     * 异步通知地址
     */
    private String notify_url;
    /**
     * 标价金额
     */
    private int total_fee;
    /**
     * 终端IP
     */
    private String spbill_create_ip;

    /**
     * 场景信息，仅无参构造时使用此默认值
     */
    private String scene_info = "{\"h5_info\": {\"type\":\"Wap\",\"wap_url\": \"https://web.payapp.example/h5/shop\",\"wap_name\": \"\u793a\u4f8b\u652f\u4ed8\"}}";

    /**
     * 商户订单号
     */
    private String out_trade_no;
}
