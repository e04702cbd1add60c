/*
 * A pop-up display rule: target user type and ids, login type, versions, position, frequency type,
 * trigger moment and times, audit hiding, platform, category and exclusions, with delete flag and
 * time and timestamps.
 */
package com.zennerix.fossicker.model.entity.pop;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class CommonPopUpWindowsRule implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Byte userType;

    /**
     * userIds is a single String, and versionJson and exclusionJson hold JSON text, so any parsing
     * of these happens outside this class.
     */
    private String userIds;

    private Byte loginType;

    private String versionJson;

    private Integer position;

    private Byte frequencyType;

    private Byte popUpOpportunity;

    private Integer times;

    private Byte auditHide;

    private Byte platform;

    private Byte category;

    private String exclusionJson;

    private Boolean deleteFlag;

    private Date deleteTime;

    private Date createTime;

    private Date modifyTime;
}
