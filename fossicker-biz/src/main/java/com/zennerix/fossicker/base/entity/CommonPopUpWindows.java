/*
 * Plain data row for a pop-up, with Lombok accessors for every field except tOrder.
 */
package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 弹窗：规则与素材的组合
 */
@Data
public class CommonPopUpWindows {

    private Long id;

    /**
     * 弹窗名称
     */
    private String name;

    /**
     * 弹窗类型，见PopUpEnum
     */
    private Byte type;

    /**
     * 弹窗分类
     */
    private Byte category;

    /**
     * 规则id
     */
    private Long ruleId;

    /**
     * 素材id
     */
    private Long materialId;

    /**
     * 同一位置中的展示顺序
     */
    private Integer tOrder;

    private Date startTime;

    private Date endTime;

    private Boolean deleteFlag;

    private Date deleteTime;

    private Date createTime;

    private Date modifyTime;

    /**
     * The name gettOrder makes JavaBeans introspection report the property as tOrder. Lombok
     * generates no getter of its own, because a method with this name, ignoring case, already
     * exists.
     */
    public Integer gettOrder() {
        return tOrder;
    }

    public void settOrder(Integer tOrder) {
        this.tOrder = tOrder;
    }
}
