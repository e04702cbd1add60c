package com.zennerix.fossicker.model.vo.user;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
@ApiModel(description = "用户列表")
public class AppUserListVO {

    private Long id;

    private String nickname;

    private String phoneno;

    private String headImg;

    private Byte status;

    @ApiModelProperty("微信昵称")
    private String wechatNickName;

    private Date createTime;
}
