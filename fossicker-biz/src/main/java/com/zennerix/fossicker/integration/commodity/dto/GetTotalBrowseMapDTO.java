/*
 * Wraps a map from Long keys to Integer browse totals, with Lombok-built accessors and builder.
 */
package com.zennerix.fossicker.integration.commodity.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ToString
public class GetTotalBrowseMapDTO {

    Map<Long, Integer> totalBrowse;

}
