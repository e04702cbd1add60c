/*
 * Holds the strings that matched a search term, with getters and setters generated by Lombok
 * @Data.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "搜索匹配")
@Data
public class SearchMatchDTO {

    @ApiModelProperty("搜索词匹配结果集")
    List<String> searchMatchList;
}
