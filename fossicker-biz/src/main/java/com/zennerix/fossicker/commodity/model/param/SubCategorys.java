/*
 * Second-level category entry holding the fields subcid, subcname and scpic.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

/**
 * 二级类目
 */
@Data
public class SubCategorys {
    private Integer subcid;
    private String subcname;
    private String scpic;
}
