/*
 * Stores one identifier as a name and value pair, with an id and timestamps.
 */
package com.zennerix.fossicker.model.entity.user;

import java.util.Date;
import lombok.Data;

@Data
public class CommonEquipmentExt {

    private Long id;

    private String identifierName;

    private String identifierValue;

    private Date createTime;

    private Date modifyTime;
}
