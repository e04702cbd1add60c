/*
 * Holds only the id and name of a pop-up rule, with Lombok accessors.
 */
package com.zennerix.fossicker.model.vo.pop;

import lombok.Data;

@Data
public class PopUpRuleListAllVO {

    private Long id;

    private String name;
}
