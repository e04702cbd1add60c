/*
 * Extends the common bind request with the third-party account's open id, session id, nickname and
 * avatar URL.
 */
package com.zennerix.fossicker.user.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TaobaoBindParam extends BindParam {
    private String openId;
    private String openSid;
    private String nick;
    private String avatarUrl;
}
