/*
 * Profile update request: the user plus nickname, head image, sex, a character byte and privacy
 * type, each boxed so it can be null.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserInfoParam extends BasicParam {
    private Long userId;
    private String nickName;
    private String headImg;
    private Byte sex;
    private Byte character;
    private Integer privacyType;
}
