/*
 * Reality-card request: the user, the recipient's name and phone, a province, city and county
 * address with a detail line, and the inviting user's id.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RealityCardParam extends BasicParam {
    private Long userId;
    private String phone;
    private String name;
    private String province;
    private String city;
    private String county;
    private String detailAddress;
    private Long inviteUserId;
}
