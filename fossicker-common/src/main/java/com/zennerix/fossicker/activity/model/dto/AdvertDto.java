package com.zennerix.fossicker.activity.model.dto;

import com.zennerix.fossicker.activity.model.vo.AdvertVo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 下发给客户端的广告，字段与 {@link AdvertVo} 相同
 */
@ApiModel(description = "广告")
@Data
@EqualsAndHashCode(callSuper = true)
public class AdvertDto extends AdvertVo {
}
