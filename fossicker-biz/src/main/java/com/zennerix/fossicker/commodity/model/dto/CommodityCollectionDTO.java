/*
 * Search item extended with a validity flag and a main picture. Because callSuper is false, equals
 * and hashCode ignore the inherited fields.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class CommodityCollectionDTO extends CommoditySearchDTO {

	@ApiModelProperty("有效状态,0-失效,1-有效")
	private Integer validStatus;

	@ApiModelProperty("主图")
	private String mainPic;
}
