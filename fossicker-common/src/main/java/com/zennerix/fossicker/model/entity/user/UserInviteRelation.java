/*
 * Reuses the activity module's UserInviteRelation fields under the entity package; equals and
 * hashCode include the superclass fields.
 */
package com.zennerix.fossicker.model.entity.user;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserInviteRelation extends com.zennerix.fossicker.activity.model.vo.UserInviteRelation {
}
