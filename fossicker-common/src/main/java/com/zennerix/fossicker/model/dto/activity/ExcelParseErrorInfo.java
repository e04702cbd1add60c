/*
 * Records the error text for one Excel row; append gathers several messages for that row into a
 * single string.
 */
package com.zennerix.fossicker.model.dto.activity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 描述: Excel解析错误详细信息
 * </p>
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "详细的错误信息")
@Builder
@NoArgsConstructor
public class ExcelParseErrorInfo {
    @ApiModelProperty("对应Excel的行号")
    private Integer rowNum;
    @ApiModelProperty("详细的错误信息")
    private String detailMsg;

    public void append(String msg) {
        // Without this reset, the first append would produce "null" followed by msg; later calls
        // join messages with no separator, so "a" then "b" gives "ab".
        if (detailMsg == null) {
            detailMsg = "";
        }
        detailMsg += msg;
    }
}
