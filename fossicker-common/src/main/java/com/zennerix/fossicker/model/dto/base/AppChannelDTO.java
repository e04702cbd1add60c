/*
 * Client distribution channel with its code, name, OS type, channel type and a contact name and
 * phone; builder and both constructors are generated.
 */
package com.zennerix.fossicker.model.dto.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "客户端渠道")
public class AppChannelDTO {

    private Long id;

    @ApiModelProperty("渠道编码")
    private String code;

    @ApiModelProperty("渠道名称")
    private String name;

    /**
     * Uses the same 1 Android, 2 iOS coding as the mobileType on the client version DTO.
     */
    @ApiModelProperty("系统类型 1：Android 2：IOS")
    private Integer mobileType;

    @ApiModelProperty("渠道类型")
    private Integer type;

    @ApiModelProperty("联系人")
    private String linker;

    @ApiModelProperty("联系电话")
    private String phone;
}
