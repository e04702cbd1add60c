package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 今日头条表单点击上报参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TtClickFormParam extends ClickFormParam {

    /**
     * 落地页链接（回传时原样带回）
     */
    private String link;
}
