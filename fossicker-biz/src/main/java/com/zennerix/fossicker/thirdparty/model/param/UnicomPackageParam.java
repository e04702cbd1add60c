package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;

/**
 * 联通权益包查询参数
 */
@Data
public class UnicomPackageParam {

    /**
     * 用户手机号
     */
    private String phone;
}
