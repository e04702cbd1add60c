/*
 * Value object tying one advert material to a position, with its order inside that position,
 * review flag, platform, precondition data and hot words.
 */
package com.zennerix.fossicker.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * The all-args constructor is package-private, so callers in other packages build instances
 * through builder() or the no-arg constructor plus setters; equals and hashCode also compare the
 * BaseBean fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ActivityAdvertPositionRelationVO extends BaseBean {

    private Long id;

    /**
     * 素材 ID
     */
    private Long materialId;

    /**
     * 位置 ID
     */
    private Long positionId;

    /**
     * 位置内部的索引
     */
    private Integer materialOrder;

    /**
     * 修改时间
     */
    private Date modifyTime;

    /**
     * 审核标志
     */
    private Integer approvalFlag;

    /**
     * 平台
     */
    private Integer platform;

    /**
     * 前置条件
     */
    private Integer precondition;

    /**
     * 前置条件集合
     */
    private String preconditions;

    /**
     * 热词
     */
    private Integer hotWords;

}
