/*
 * Holds only the id and name of a pop-up material, with Lombok accessors.
 */
package com.zennerix.fossicker.model.vo.pop;

import lombok.Data;

@Data
public class PopUpMaterialListAllVO {

    private Long id;

    private String name;
}
