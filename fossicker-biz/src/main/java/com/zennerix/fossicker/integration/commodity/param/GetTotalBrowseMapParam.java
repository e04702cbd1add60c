/*
 * Holds the user id list for a browse total lookup; @Data adds its accessors.
 */
package com.zennerix.fossicker.integration.commodity.param;

import lombok.Data;

import java.util.List;

@Data
public class GetTotalBrowseMapParam {
    List<Long> userIdList;
}
