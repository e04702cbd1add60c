package com.zennerix.fossicker.model.vo.advert;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Lombok's builder needs the all-args constructor, which is package-private, so code in other
 * packages creates instances through the builder or through the no-args constructor and setters.
 * Equality also takes in whatever BaseBean's equals compares.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = true)
public class ActivityAdvertPositionRelationVO extends BaseBean {
    /**
     * id
     */
    private Long id;

    /**
     * 素材id
     */
    private Long materialId;

    /**
     * 广告位id
     */
    private Long positionId;

    /**
     * 序号
     */
    private Integer materialOrder;

    /**
     * 更新时间
     */
    private Date modifyTime;

    /**
     * 审核展示标记,0-不限,1-非审核状态下展示,2-审核状态下展示
     */
    private Integer approvalFlag;

    /**
     * 平台,0-不限,1-ios,2-android
     */
    private Integer platform;

    /**
     * 前置条件 0-无 1：授权淘宝 2：版本更新
     */
    private Integer precondition;

    /**
     * 多个前置条件 0-无 1：授权淘宝 2：版本更新 3: vip
     */
    private String preconditions;

    /**
     * 是否热词 0-否 1-是
     */
    private Integer hotWords;

    /**
     * 是否开卡 0：不限制 1：必须开卡 2：未开卡
     */
    private Integer openVip;
}
