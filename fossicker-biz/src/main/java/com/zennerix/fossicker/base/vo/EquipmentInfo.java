/*
 * Describes a user's device: notification permission, phone model, current version, operating
 * system, platform code, and create and modify times. Equality and hashing combine the superclass
 * result with the id, notification flag, model, version and operating system, so two records that
 * differ only in platform or timestamps compare equal.
 */
package com.zennerix.fossicker.base.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;
import java.util.Objects;

/**
 * 用户设备
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EquipmentInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户设备ID
	 */
	private Long id;

	/**
	 * 设备是否允许接收通知
	 */
	private Boolean enableNotification;

	/**
	 * 手机型号
	 */
	private String phoneModel;

	/**
	 * 当前版本
	 */
	private String currentVersion;

	/**
	 * 操作系统
	 */
	private String operatingSystem;

	/**
	 * 设备平台
	 */
	private Integer platform;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 修改时间
	 */
	private Date modifyTime;

	/**
	 * 不比较平台和时间字段
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			if (!super.equals(o)) {
				return false;
			}
			EquipmentInfo that = (EquipmentInfo) o;
			// Objects.equals counts two nulls as a match, so two devices whose notification flags
			// are both null pass this check just as two devices whose flags are both true do.
			return Objects.equals(id, that.id) && Objects.equals(enableNotification, that.enableNotification)
					&& Objects.equals(phoneModel, that.phoneModel)
					&& Objects.equals(currentVersion, that.currentVersion)
					&& Objects.equals(operatingSystem, that.operatingSystem);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, so platform and the timestamps stay
		// out of the hash too.
		return Objects.hash(super.hashCode(), id, enableNotification, phoneModel, currentVersion, operatingSystem);
	}
}
