/*
 * One contact uploaded from a user's address book, with a 0/1 invite status and create and modify
 * times.
 */
package com.zennerix.fossicker.activity.model.vo;

import java.util.Date;

import lombok.Data;

/**
 * 用户上传的通讯录（user_address_list）
 */
@Data
public class UserAddressList {

    private Long id;

    private Long userId;

    private String name;

    private String phone;

    /** 0 未邀请 1 已邀请 */
    private Integer status;

    private Date createTime;

    private Date modifyTime;
}
