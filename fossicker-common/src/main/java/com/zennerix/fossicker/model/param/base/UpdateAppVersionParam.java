/*
 * An edit request holding all AddAppVersionParam fields plus the id of the version to change.
 */
package com.zennerix.fossicker.model.param.base;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "编辑版本")
public class UpdateAppVersionParam extends AddAppVersionParam {

    private Long id;

}
