package com.zennerix.fossicker.activity.facade.model;

import lombok.Data;

/**
 * 任务信息
 */
@Data
public class ActivityTaskFacadeDTO {

    /**
     * 任务标题
     */
    private String title;
}
