/*
 * Holds the inputs of a commission calculation: purchase, parent, grandparent and platform rates
 * plus platform and preferential prices, with Lombok accessors.
 */
package com.zennerix.fossicker.model.dto.commodity;

import com.zennerix.newidea.component.vo.BaseParam;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class RateCalculateDTO extends BaseParam {

    private BigDecimal purchaseRate;

    private BigDecimal parentRate;

    private BigDecimal grandParentRate;

    private BigDecimal platformRate;

    private BigDecimal platformPrice;

    private BigDecimal preferentialPrice;

}
