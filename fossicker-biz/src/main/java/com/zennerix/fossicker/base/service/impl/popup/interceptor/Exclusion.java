/*
 * Lombok @Data holder pairing a type with excluded pop-up types, pop-up ids and categories.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import java.util.List;

import lombok.Data;

@Data
class Exclusion {
    private Integer type;
    private List<Integer> exclusionPopUpTypes;
    private List<Long> exclusionPopUpIds;
    private List<Integer> exclusionCategories;

}
