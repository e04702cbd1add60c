/*
 * Carries one ad material's display text, image and follow-up action settings. @Data generates
 * getters, setters, equals, hashCode and toString.
 */
package com.zennerix.fossicker.model.vo.advert;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class MaterialVO {

    @ApiModelProperty("素材id")
    private Long id;

    @ApiModelProperty("素材标题/名称")
    private String title;

    @ApiModelProperty("素材副标题")
    private String subTitle;

    @ApiModelProperty("素材类型 1-文字，2-图片")
    private Byte type;

    @ApiModelProperty("图片地址")
    private String imgUrl;

    @ApiModelProperty("素材内容")
    private String content;

    @ApiModelProperty("后续动作选项，0-无，1-打开商品，2-跳转链接，3-跳转搜索，4-跳转联盟官方活动")
    private Byte followSelect;

    @ApiModelProperty("跳转协议地址")
    private String url;

    /**
     * This is held as a String, while TbkActivitylinkGetRequest.setAdzoneId takes a Long, so
     * passing it there needs a parse.
     */
    @ApiModelProperty("淘宝联盟推广位id")
    private String adzoneId;

    private Date createTime;

    private Date modifyTime;
}
