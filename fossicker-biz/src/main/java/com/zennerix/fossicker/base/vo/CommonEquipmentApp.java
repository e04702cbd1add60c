/*
 * Installed-app row whose equality ignores id and timestamps, so collections treat two rows with
 * the same name and package as one app.
 */
package com.zennerix.fossicker.base.vo;

import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设备上安装的应用
 */
@Getter
@Setter
@ToString
public class CommonEquipmentApp {

    /**
     * 用户设备ID
     */
    private Long id;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用包名
     */
    private String packageName;

    private Date createTime;

    private Date modifyTime;

    /**
     * 仅按应用名称和包名比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommonEquipmentApp that = (CommonEquipmentApp) o;
        // Null fields compare equal to null, so two rows that both lack a name match when their
        // packages agree.
        return Objects.equals(appName, that.appName) && Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals so hashed sets stay consistent.
        return Objects.hash(appName, packageName);
    }
}
