/*
 * List row for a task: code, titles, sort key, enable flag, link and creation time.
 */
package com.zennerix.fossicker.model.vo.task;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class TaskListVo {

    private Long id;

    private String taskCode;

    private String title;

    private String subTitle;

    private Integer sort;

    private Integer enable;

    /**
     * BigDecimal keeps the reward exact, with no floating-point rounding.
     */
    private BigDecimal reward;

    private String url;

    private Date createTime;
}
