package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 推啊表单点击上报参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TuiaFormAdvertParam extends ClickFormParam {

    /**
     * 推啊订单id
     */
    private String aoid;

    /**
     * 客户端User-Agent
     */
    private String ua;

    /**
     * 客户端ip
     */
    private String ip;
}
