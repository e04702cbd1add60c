/*
 * Carries the outcome of using a phone-charge voucher as a status code plus a message shown to the
 * user, built through the Lombok builder or either constructor.
 */
package com.zennerix.fossicker.activity.model.dto.telephonecharge;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "使用话费结果")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UseTelephoneChargeDTO {

    /**
     * status is a primitive int, so a builder or no-args instance that never sets it reports 0,
     * which the description lists as the watch-video case rather than failure.
     */
    @ApiModelProperty("-1 失败，0 需要看视频，1 今日看视频已完成，2 下月可使用，3 已到账")
    private int status;

    @ApiModelProperty("提示信息")
    private String msg;
}
