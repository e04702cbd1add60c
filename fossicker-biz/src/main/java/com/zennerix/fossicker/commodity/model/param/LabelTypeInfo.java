/*
 * Carries the list of label-type strings used for filtering.
 */
package com.zennerix.fossicker.commodity.model.param;

import java.util.List;

import lombok.Data;

/**
 * @Description 根据标签筛选查询 标签数据
 */
@Data
public class LabelTypeInfo {
    private List<String> labelType;
}
