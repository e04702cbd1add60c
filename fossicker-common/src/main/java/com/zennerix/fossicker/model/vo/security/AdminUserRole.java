/*
 * Join row giving one admin user (Long id, as in AdminUser) one role (Integer id, as in
 * AdminRole).
 */
package com.zennerix.fossicker.model.vo.security;

import lombok.Data;

@Data
public class AdminUserRole {

    private Long userId;

    private Integer roleId;
}
