/*
 * Form data collected for a carrier SIM card application. When validated, the four NotBlank fields
 * reject null, empty and whitespace-only strings, each with its own message; province, city,
 * district and address are optional.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 联通大王卡采集信息入参
 */
@ApiModel(description = "联通大王卡用户信息")
@Data
public class UnicomParam {

    @ApiModelProperty(value = "姓名", required = true)
    @NotBlank(message = "请填写姓名")
    private String name;

    @ApiModelProperty(value = "身份证号", required = true)
    @NotBlank(message = "请填写身份证号")
    private String idCard;

    @ApiModelProperty(value = "联系电话", required = true)
    @NotBlank(message = "请填写联系电话")
    private String contactPhone;

    /**
     * phoneNumb is the number the applicant picked for the new card, distinct from contactPhone
     * above.
     */
    @ApiModelProperty(value = "选择的号码", required = true)
    @NotBlank(message = "请选择号码")
    private String phoneNumb;

    @ApiModelProperty("省")
    private String province;

    @ApiModelProperty("市")
    private String city;

    @ApiModelProperty("区")
    private String district;

    @ApiModelProperty("详细地址")
    private String address;
}
