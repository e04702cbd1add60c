/*
 * Row in the app user list: profile, phone, status, device id, WeChat nickname and registration
 * time.
 */
package com.zennerix.fossicker.model.vo.user;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
@ApiModel(description = "用户列表")
public class AppUserListVO {

    @ApiModelProperty("用户id")
    private Long id;

    @ApiModelProperty("昵称")
    private String nickName;

    @ApiModelProperty("头像")
    private String headImg;

    @ApiModelProperty("手机号")
    private String phoneno;

    @ApiModelProperty("状态")
    private Byte status;

    /**
     * The device is stored as a numeric id here, not as text.
     */
    @ApiModelProperty("设备id")
    private Long equipment;

    @ApiModelProperty("微信昵称")
    private String wechatNickName;

    @ApiModelProperty("注册时间")
    private Date createTime;
}
