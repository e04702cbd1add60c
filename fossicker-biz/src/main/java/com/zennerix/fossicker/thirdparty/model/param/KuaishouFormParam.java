package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 快手表单点击上报参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KuaishouFormParam extends ClickFormParam {

    /**
     * 数据回传参数
     */
    private String callback;
}
