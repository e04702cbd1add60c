package com.zennerix.fossicker.base.bo;

import java.util.Date;

import lombok.Data;

/**
 * 用户某个弹窗的弹出记录，以JSON存放在用户弹窗缓存中（field为弹窗id）
 */
@Data
public class UserPopUpedBO {

    /**
     * 弹窗id
     */
    private Long popUpId;

    /**
     * 弹出（关闭）次数
     */
    private Integer times;

    /**
     * 最后一次记录的日期
     */
    private Date day;

    /**
     * 弹窗类型，见PopUpEnum
     */
    private Byte type;

    /**
     * 弹窗分类
     */
    private Byte category;

    /**
     * 是否已最终关闭
     */
    private Boolean finalClose;
}
