/*
 * Reports the result of parsing an uploaded Excel file: an overall success flag, an optional
 * file-level message, and per-row errors, each an ExcelParseErrorInfo with its row number.
 */
package com.zennerix.fossicker.model.dto.activity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * <p>
 * 描述: excel解析错误结果信息
 * </p>
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@NoArgsConstructor
@ApiModel(description = "excel解析错误结果信息")
public class ImportExcelErrorInfoDTO {
    /**
     * This is a boxed Boolean, so it stays null until set, for example when the builder omits it.
     */
    @ApiModelProperty("解析是否成功，true表示解析成功")
    private Boolean success;
    @ApiModelProperty("错误信息，如：模板解析错误，如果为空可以忽略")
    private String errorMsg;
    @ApiModelProperty("具体到每一行的错误信息")
    private List<ExcelParseErrorInfo> errorInfos;

}
