package com.zennerix.fossicker.thirdparty.model.param;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 广告表单点击上报的公共参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ClickFormParam extends BaseBean {

    /**
     * 填写表单的用户id
     */
    private Long userId;
}
