/*
 * Carries one device identifier as a name and value pair, with its id and create and modify times,
 * built through the Lombok builder or set field by field. Equality and hashing combine the
 * superclass result with only the identifier name and value, so the id and timestamps never affect
 * them.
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
 * 用户设备相关信息
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EquipmentExtInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户设备ID
	 */
	private Long id;

	/**
	 * 设备识别码名称
	 */
	private String identifierName;

	/**
	 * 设备识别码值
	 */
	private String identifierValue;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 修改时间
	 */
	private Date modifyTime;

	/**
	 * 仅按识别码名称和值比较
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact same runtime class, so an instance of a subclass is never equal to
		// this one.
		if (o != null && getClass() == o.getClass()) {
			if (!super.equals(o)) {
				return false;
			}
			EquipmentExtInfo that = (EquipmentExtInfo) o;
			return Objects.equals(identifierName, that.identifierName)
					&& Objects.equals(identifierValue, that.identifierValue);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), identifierName, identifierValue);
	}
}
