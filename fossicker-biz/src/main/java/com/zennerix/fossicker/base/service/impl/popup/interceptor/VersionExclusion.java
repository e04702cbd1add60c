/*
 * Holds the version rule parsed from a pop-up's version JSON: a rule type, one version, and a list
 * of versions.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
class VersionExclusion {
    private Byte type;
    private String specifiedVersion;
    private List<String> containVersions;
}
