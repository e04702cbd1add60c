/*
 * One uploaded contact with its record id, name, phone and whether it was already invited.
 */
package com.zennerix.fossicker.activity.model.dto;

import lombok.Data;

/**
 * 通讯录上传结果：号码及其邀请状态
 */
@Data
public class PhoneStatusDto {

    /** 通讯录记录id */
    private Long id;

    private String name;

    private String phone;

    /** 0 未邀请 1 已邀请 */
    private Integer status;
}
