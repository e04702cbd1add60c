/*
 * Carries a list of address book entries as a request parameter; Lombok generates its accessors,
 * and equality also compares fields inherited from BasicParam.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.user.model.vo.AddressBookBean;
import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@ApiModel(description = "用户通讯录信息参数")
@Data
@EqualsAndHashCode(callSuper = true)
public class AddressBookParam extends BasicParam {
    @ApiModelProperty("通讯录列表")
    private List<AddressBookBean> addressBookList;
}
