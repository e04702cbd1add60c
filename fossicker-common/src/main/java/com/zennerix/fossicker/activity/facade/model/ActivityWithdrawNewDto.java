/*
 * Lombok bean holding only the id of one typed activity withdrawal record.
 */
package com.zennerix.fossicker.activity.facade.model;

import lombok.Data;

/**
 * 活动提现资格（按类型）
 */
@Data
public class ActivityWithdrawNewDto {

    private Long id;
}
