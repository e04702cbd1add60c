/*
 * Holds one user's link to a WeChat official account: the user id, the WeChat union and open ids,
 * the authorised account number, the follow status and the creation and modification times. Lombok
 * supplies accessors, equality and a builder that calls the package-private all-args constructor.
 */
package com.zennerix.fossicker.user.model.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * WxOfficialAccount实体
 */
@Getter
@Setter
@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
@EqualsAndHashCode
public class WxOfficialAccount implements Serializable {
    /**
     * 自增id
     */
    private Long id;
    /**
     * user_id
     */
    private Long userId;
    /**
     * 微信用户唯一id(unionId)
     */
    private String wxUid;
    /**
     * 微信公众号唯一id（openId）
     */
    private String wxOid;

    /**
     * 授权账号
     */
    private String officialAccountNumber;

    /**
     * 关注/取关
     */
    private Integer focusStatus;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 修改时间
     */
    private Date modifyTime;

    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
}
