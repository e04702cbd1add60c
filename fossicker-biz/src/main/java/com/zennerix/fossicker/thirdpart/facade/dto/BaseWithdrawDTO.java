/*
 * Base withdrawal result holding a success flag, error text and raw response; Lombok equality
 * includes BaseBean's fields through callSuper.
 */
package com.zennerix.fossicker.thirdpart.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class BaseWithdrawDTO extends BaseBean {

    // 返回是否成功，如果失败请通过errorMsg查看失败原因
    private Boolean succeed;

    // 当获取失败时，以字符串形式返回错误原因
    private String errorMsg;

    // 接口返回的原始信息
    private String resultStr;

}
