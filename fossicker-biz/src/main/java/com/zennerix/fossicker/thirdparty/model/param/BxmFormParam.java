/*
 * Adds only a bxmId to the shared click form, and equality includes the inherited fields.
 */
package com.zennerix.fossicker.thirdparty.model.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BxmFormParam extends ClickFormParam{

    private String bxmId;

}
