/*
 * Holds one device record: whether notifications are allowed, phone model, app and OS versions, a
 * platform code and timestamps. Lombok's @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.zennerix.fossicker.model.entity;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class CommonEquipment {

    @ApiModelProperty("设备id")
    private Long id;

    @ApiModelProperty("是否允许接收通知")
    private Boolean enableNotification;

    @ApiModelProperty("手机型号")
    private String phoneModel;

    @ApiModelProperty("当前App版本")
    private String currentVersion;

    @ApiModelProperty("操作系统版本")
    private String operatingSystem;

    /**
     * The platform is a bare Integer code (1 Android, 2 iOS, 3 web), and no validation is declared
     * on it here.
     */
    @ApiModelProperty("平台 1：ANDROID 2：IOS 3：WEB")
    private Integer platform;

    private Date createTime;

    private Date modifyTime;
}
