/*
 * Plain Lombok bean recording a withdrawal's success flag, error message and raw response.
 */
package com.zennerix.fossicker.admin.dto;

import lombok.Data;

/**
 * 提现返回结果
 */
@Data
public class WithdrawDTO {

    private Boolean succeed; //是否成功

    private String errorMsg; //错误信息

    private String resultStr; //返回的原始报文数据
}
