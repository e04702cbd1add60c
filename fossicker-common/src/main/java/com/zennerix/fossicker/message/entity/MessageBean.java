/*
 * In-app message for one user with a type byte, title, content and a 0/1 read status; id is
 * Integer while userId is Long.
 */
package com.zennerix.fossicker.message.entity;

import java.util.Date;

import lombok.Data;

/**
 * 站内消息
 */
@Data
public class MessageBean {

    private Integer id;

    private Long userId;

    /**
     * 消息类型
     */
    private Byte type;

    private String title;

    private String content;

    /**
     * 状态 0：未读 1：已读
     */
    private Byte status;

    private Date createTime;

    private Date modifyTime;
}
