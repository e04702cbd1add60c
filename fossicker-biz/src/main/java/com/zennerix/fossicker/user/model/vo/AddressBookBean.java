/*
 * One address-book entry, a name and a phone number, with Lombok accessors and equality that
 * includes BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddressBookBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
}
