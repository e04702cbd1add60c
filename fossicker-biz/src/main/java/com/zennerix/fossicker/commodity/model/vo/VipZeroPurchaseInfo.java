/*
 * Holds one marquee entry for VIP zero-price purchases: an avatar image address and a ready-made
 * message text. Unlike the commodity records, it also has a public no-args constructor, so it can
 * be created empty and filled through the setters as well as built.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder(toBuilder = true)
@EqualsAndHashCode
@ToString
@ApiModel(description = "会员0元购跑马灯信息")
public class VipZeroPurchaseInfo {

    @ApiModelProperty("头像地址")
    private String headImg;

    /**
     * The text is stored already concatenated; nothing here assembles the greeting, nickname or
     * commodity name.
     */
    @ApiModelProperty("购买信息（已拼接）恭喜+用户昵称+0元购得+商品名称")
    private String content;

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
