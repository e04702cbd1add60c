/*
 * Holds one user's gold reward for a numbered day: whether that day is signed in, the date it is
 * due, the award type and the amount.
 */
package com.zennerix.fossicker.activity.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The all-args constructor is package-private, so code outside the package builds instances
 * through the builder.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ActivityDayGold extends BaseBean {

    private Long id;

    private Long userId;

    /**
     *  第几天
     */
    private Integer dayNum;

    /**
     *  是否签到
     */
    private Integer status;

    /**
     * 领取日期
     *
     */
    private Date expectDate;

    /**
     * 金币类型
     */
    private Integer awardType;


    private BigDecimal awardAmount;

    private Date createTime;

}
