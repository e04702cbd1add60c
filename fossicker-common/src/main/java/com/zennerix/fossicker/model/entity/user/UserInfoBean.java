/*
 * Holds one user's profile, account links, referral chain and push settings as a data bean; Lombok
 * generates accessors, equals, hashCode, toString and a builder.
 */
package com.zennerix.fossicker.model.entity.user;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Equality and hashing also cover BaseBean's fields; the builder creates instances through the
 * package-private all-args constructor.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * An explicit constructor removes Java's implicit no-arg one, so this empty one is written out
     * for setter-based creation; only it keeps the defaults for sex, character and claimedPacket,
     * since the builder leaves unset fields null.
     */
    public UserInfoBean() {
    }

    private Long id;
    private String nickName;
    private String headImg;
    /**
     * 淘宝账号
     */
    private String taobao;

    /**
     * 微信账号
     */
    private String wechat;

    private String phoneno;
    private Byte status;

    /**
     * 推送TOKEN
     */
    private String pushToken;
    /**
     * 推送类型新增字段数据库加/来源方式
     */
    private String pushType;
    /**
     * 注册渠道
     */
    private String regChannel;
    /**
     * 客户端渠道
     */
    private String clientChannel;
    /**
     * 富途关联id
     */
    private Long relationId;
    private Date createTime;
    private Date modifyTime;

    /**
     * 性别 0不男1女2其他
     */
    private Byte sex = 0;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 被邀请码
     */
    private String inviteCode;

    /**
     * 上级id
     */
    private Long superiorUserId;

    /**
     * 顶级父id(顶级)
     */
    private Long topUserId;

    /**
     * 淘宝客宝尊id
     */
    private String tbkSpecialId;

    /**
     * 淘宝客关系id
     */
    private String tbkRelationId;

    /**
     * 大转盘登录的参数
     */
    private String loginToken;

    /**
     * 用户语言
     */
    private String language;

    /**
     * 用户所处城市
     */
    private String city;

    /**
     * 用户所处国家
     */
    private String country;

    /**
     * 用户所处省
     */
    private String province;

    /**
     * 个性签名
     */
    private Byte character = 0;

    /**
     * 看是否领取过红包
     */
    private Boolean claimedPacket = false;

    /**
     * 用户设备
     */
    private Long equipment;

    /**
     * Primitive boolean, so it starts false and Lombok names its getter isCreateOrUpdate.
     */
    private boolean createOrUpdate;
}
