/*
 * Adds no fields to the admin push message it extends; Lombok equality includes the parent's
 * fields.
 */
package com.zennerix.fossicker.model.dto.message;

import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminPushMessageDTO extends AdminPushMessage {
}
