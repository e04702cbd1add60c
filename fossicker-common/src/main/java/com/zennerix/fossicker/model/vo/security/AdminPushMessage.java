/*
 * A mutable holder for one push-message record: its title and content, a delivery status, a block
 * of push settings (type, platforms, target, sound, vibration, expanded notification, follow-up
 * action) and audit fields. State lives only in private fields reached through plain getters and
 * setters, and no method checks or converts a value, so codes such as status or actionType are
 * kept exactly as set. equals, hashCode and toString each read all twenty-six fields through their
 * getters, so two instances are equal only when every field matches, with null matching only null.
 */
package com.zennerix.fossicker.model.vo.security;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 消息推送记录
 */
@ApiModel(description = "消息推送记录")
public class AdminPushMessage {

    /**
     * Boxed Long, so a record not yet stored can carry a null id, and equals then treats two such
     * records as equal on this field.
     */
    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("推送标题")
    private String title;

    @ApiModelProperty("推送内容")
    private String content;

    /**
     * Not derived from targetUserid or any other field here; whatever the caller sets is kept,
     * including null or a negative number.
     */
    @ApiModelProperty("涉及用户总数")
    private Integer userTotal;

    /**
     * Kept apart from createTime and modifyTime, and nothing in this class fills any of the three
     * automatically.
     */
    @ApiModelProperty("实际推送时间")
    private Date pushTime;

    /**
     * A boxed Byte, so null is possible alongside the documented codes; the setter accepts any
     * byte value, so the range 0 to 2 is kept only by callers.
     */
    @ApiModelProperty("推送状态（0:待确认、1:待推送、2：已推送）")
    private Byte status;


    //推送设置部分开始

    @ApiModelProperty("推送方式：透传、通知（根据枚举取值）")
    private String pushType;

    /**
     * Held as one raw string and never split here, so any consumer must parse the list itself;
     * equals compares the text as is, so "a,b" and "b,a" count as different values.
     */
    @ApiModelProperty("推送平台，使用逗号分隔，取值详见枚举。为空表示全量推送")
    private String pushPlatform;

    @ApiModelProperty("推送目标：1、用户")
    private Byte pushTarget;

    @ApiModelProperty("用户属性")
    private Byte userProperty;

    /**
     * No range check is made, so zero, negative or null hours reach whatever consumes the record
     * unchanged.
     */
    @ApiModelProperty("消息有效时长（单位：小时）")
    private Integer periodTime;

    @ApiModelProperty("通知是否有振动(0：否，1：是)")
    private Byte vibrate;

    /**
     * Like the other 0/1 flags, a Byte that accepts any value or null; nothing here ties it to
     * pushTime.
     */
    @ApiModelProperty("是否定时(0：否，1：是)")
    private Byte timing;

    @ApiModelProperty("是否有提示音(0：否，1：是)")
    private Byte mute;

    @ApiModelProperty("提示音类型（固定值，取值见枚举）")
    private String soundType;

    @ApiModelProperty("是否浮动通知(0：否，1：是)")
    private Byte floatNotify;

    /**
     * Together with notifyImgUrl and unfoldType this describes the expanded notification; the
     * class enforces no link between them, so an image address may be set while the unfold type
     * says otherwise.
     */
    @ApiModelProperty("展示文本")
    private String notifyText;

    @ApiModelProperty("展开图片地址")
    private String notifyImgUrl;

    @ApiModelProperty("展开式通知，取值：DISABLE TEXT IMAGE")
    private String unfoldType;

    /**
     * Only the listed codes have a stated meaning; the setter stores any byte, and nothing checks
     * that idGoods or actionParams is filled for the action chosen.
     */
    @ApiModelProperty("推送后的动作，1：启动应用，3:打开商品，5：打开指定网页")
    private Byte actionType;

    @ApiModelProperty("打开商品的id")
    private String idGoods;

    /**
     * Stored as opaque text; nothing here parses or validates it as JSON.
     */
    @ApiModelProperty("推送需要的参数（json格式）")
    private String actionParams;

    //推送设置部分结束

    @ApiModelProperty("多个推送用户（“,”分隔）")
    private String targetUserid;

    /**
     * hidden = true keeps this field out of the generated Swagger API documentation; it is still a
     * normal field for serialization and for equals and hashCode.
     */
    @ApiModelProperty(value = "创建人（运营账号id）",hidden = true)
    private Long createUserId;

    @ApiModelProperty(value = "创建时间",hidden = true)
    private Date createTime;

    @ApiModelProperty(value = "最后变更时间",hidden = true)
    private Date modifyTime;



    public Long getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getUserTotal() {
        return userTotal;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates the returned Date changes
     * this record and its hash code.
     */
    public Date getPushTime() {
        return pushTime;
    }

    /**
     * May return null when no status was set, so unboxing it into a primitive byte would throw.
     */
    public Byte getStatus() {
        return status;
    }

    public String getPushType() {
        return pushType;
    }

    public String getPushPlatform() {
        return pushPlatform;
    }

    public Byte getPushTarget() {
        return pushTarget;
    }

    public Byte getUserProperty() {
        return userProperty;
    }

    public Integer getPeriodTime() {
        return periodTime;
    }

    public Byte getVibrate() {
        return vibrate;
    }

    public Byte getTiming() {
        return timing;
    }

    public Byte getMute() {
        return mute;
    }

    public String getSoundType() {
        return soundType;
    }

    public Byte getFloatNotify() {
        return floatNotify;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public String getNotifyImgUrl() {
        return notifyImgUrl;
    }

    public String getUnfoldType() {
        return unfoldType;
    }

    public Byte getActionType() {
        return actionType;
    }


    public String getIdGoods() {
        return idGoods;
    }

    public String getActionParams() {
        return actionParams;
    }

    public String getTargetUserid() {
        return targetUserid;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * Setters only assign; none validates, trims or copies its argument, so a Date passed in stays
     * shared with the caller.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserTotal(Integer userTotal) {
        this.userTotal = userTotal;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * Any byte or null is accepted here; the documented range 0 to 2 is not enforced.
     */
    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * An empty string and null are both stored as given and stay distinct for equals.
     */
    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    public void setPushTarget(Byte pushTarget) {
        this.pushTarget = pushTarget;
    }

    public void setUserProperty(Byte userProperty) {
        this.userProperty = userProperty;
    }

    public void setPeriodTime(Integer periodTime) {
        this.periodTime = periodTime;
    }

    public void setVibrate(Byte vibrate) {
        this.vibrate = vibrate;
    }

    public void setTiming(Byte timing) {
        this.timing = timing;
    }

    public void setMute(Byte mute) {
        this.mute = mute;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setFloatNotify(Byte floatNotify) {
        this.floatNotify = floatNotify;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setNotifyImgUrl(String notifyImgUrl) {
        this.notifyImgUrl = notifyImgUrl;
    }

    public void setUnfoldType(String unfoldType) {
        this.unfoldType = unfoldType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }


    public void setIdGoods(String idGoods) {
        this.idGoods = idGoods;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public void setTargetUserid(String targetUserid) {
        this.targetUserid = targetUserid;
    }

    /**
     * Although hidden from the API documentation, this and the two time setters are as open as
     * every other setter.
     */
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Compares all twenty-six fields in declaration order and returns false at the first mismatch,
     * so the cost grows with how early two records differ.
     */
    @Override
    public boolean equals(Object o) {
        // An identity shortcut: the same instance is equal without reading any field.
        if (o == this) return true;
        // Rejects null and every non-AdminPushMessage, since instanceof is false for null.
        if (!(o instanceof AdminPushMessage)) return false;
        AdminPushMessage other = (AdminPushMessage) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // keeps equality symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId(), other$id = other.getId();
        // The null-safe pattern used for each field: both null counts as a match, one null as a
        // mismatch, otherwise the value's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$title = this.getTitle(), other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        Object this$content = this.getContent(), other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        Object this$userTotal = this.getUserTotal(), other$userTotal = other.getUserTotal();
        if (this$userTotal == null ? other$userTotal != null : !this$userTotal.equals(other$userTotal)) return false;
        Object this$pushTime = this.getPushTime(), other$pushTime = other.getPushTime();
        // Date.equals compares millisecond instants, so two distinct Date objects for the same
        // moment match.
        if (this$pushTime == null ? other$pushTime != null : !this$pushTime.equals(other$pushTime)) return false;
        Object this$status = this.getStatus(), other$status = other.getStatus();
        // Byte.equals compares values, so two separately boxed Bytes holding 2 are equal.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        Object this$pushType = this.getPushType(), other$pushType = other.getPushType();
        if (this$pushType == null ? other$pushType != null : !this$pushType.equals(other$pushType)) return false;
        Object this$pushPlatform = this.getPushPlatform(), other$pushPlatform = other.getPushPlatform();
        if (this$pushPlatform == null ? other$pushPlatform != null : !this$pushPlatform.equals(other$pushPlatform))
            return false;
        Object this$pushTarget = this.getPushTarget(), other$pushTarget = other.getPushTarget();
        if (this$pushTarget == null ? other$pushTarget != null : !this$pushTarget.equals(other$pushTarget))
            return false;
        Object this$userProperty = this.getUserProperty(), other$userProperty = other.getUserProperty();
        if (this$userProperty == null ? other$userProperty != null : !this$userProperty.equals(other$userProperty))
            return false;
        Object this$periodTime = this.getPeriodTime(), other$periodTime = other.getPeriodTime();
        if (this$periodTime == null ? other$periodTime != null : !this$periodTime.equals(other$periodTime))
            return false;
        Object this$vibrate = this.getVibrate(), other$vibrate = other.getVibrate();
        if (this$vibrate == null ? other$vibrate != null : !this$vibrate.equals(other$vibrate)) return false;
        Object this$timing = this.getTiming(), other$timing = other.getTiming();
        if (this$timing == null ? other$timing != null : !this$timing.equals(other$timing)) return false;
        Object this$mute = this.getMute(), other$mute = other.getMute();
        if (this$mute == null ? other$mute != null : !this$mute.equals(other$mute)) return false;
        Object this$soundType = this.getSoundType(), other$soundType = other.getSoundType();
        // String comparison is exact and case-sensitive, so sound types differing only in letter
        // case do not match.
        if (this$soundType == null ? other$soundType != null : !this$soundType.equals(other$soundType)) return false;
        Object this$floatNotify = this.getFloatNotify(), other$floatNotify = other.getFloatNotify();
        if (this$floatNotify == null ? other$floatNotify != null : !this$floatNotify.equals(other$floatNotify))
            return false;
        Object this$notifyText = this.getNotifyText(), other$notifyText = other.getNotifyText();
        if (this$notifyText == null ? other$notifyText != null : !this$notifyText.equals(other$notifyText))
            return false;
        Object this$notifyImgUrl = this.getNotifyImgUrl(), other$notifyImgUrl = other.getNotifyImgUrl();
        if (this$notifyImgUrl == null ? other$notifyImgUrl != null : !this$notifyImgUrl.equals(other$notifyImgUrl))
            return false;
        Object this$unfoldType = this.getUnfoldType(), other$unfoldType = other.getUnfoldType();
        if (this$unfoldType == null ? other$unfoldType != null : !this$unfoldType.equals(other$unfoldType))
            return false;
        Object this$actionType = this.getActionType(), other$actionType = other.getActionType();
        if (this$actionType == null ? other$actionType != null : !this$actionType.equals(other$actionType))
            return false;
        Object this$idGoods = this.getIdGoods(), other$idGoods = other.getIdGoods();
        if (this$idGoods == null ? other$idGoods != null : !this$idGoods.equals(other$idGoods)) return false;
        Object this$actionParams = this.getActionParams(), other$actionParams = other.getActionParams();
        // The JSON text is compared as raw characters, so parameters differing only in spacing or
        // key order are unequal.
        if (this$actionParams == null ? other$actionParams != null : !this$actionParams.equals(other$actionParams))
            return false;
        Object this$targetUserid = this.getTargetUserid(), other$targetUserid = other.getTargetUserid();
        if (this$targetUserid == null ? other$targetUserid != null : !this$targetUserid.equals(other$targetUserid))
            return false;
        Object this$createUserId = this.getCreateUserId(), other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId))
            return false;
        Object this$createTime = this.getCreateTime(), other$createTime = other.getCreateTime();
        // The audit fields take part in equality too, so two records with the same content but
        // different creation or change times are unequal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        Object this$modifyTime = this.getModifyTime(), other$modifyTime = other.getModifyTime();
        if (this$modifyTime == null ? other$modifyTime != null : !this$modifyTime.equals(other$modifyTime))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * A subclass can override this to require its own type, after which this class's equals
     * returns false when given such a subclass instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdminPushMessage;
    }

    /**
     * Built from the same twenty-six fields as equals, so equal records always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        // Each step is result = result * 59 + fieldHash, starting from 1, with 43 standing in for
        // a null field.
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // Worked example: a null id gives 1 * 59 + 43 = 102; a null title then gives 102 * 59 + 43
        // = 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        Object $userTotal = this.getUserTotal();
        result = result * PRIME + ($userTotal == null ? 43 : $userTotal.hashCode());
        Object $pushTime = this.getPushTime();
        result = result * PRIME + ($pushTime == null ? 43 : $pushTime.hashCode());
        Object $status = this.getStatus();
        // Byte.hashCode is the byte's int value, so a status of 2 adds exactly 2 at this step.
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $pushType = this.getPushType();
        result = result * PRIME + ($pushType == null ? 43 : $pushType.hashCode());
        Object $pushPlatform = this.getPushPlatform();
        result = result * PRIME + ($pushPlatform == null ? 43 : $pushPlatform.hashCode());
        Object $pushTarget = this.getPushTarget();
        result = result * PRIME + ($pushTarget == null ? 43 : $pushTarget.hashCode());
        Object $userProperty = this.getUserProperty();
        result = result * PRIME + ($userProperty == null ? 43 : $userProperty.hashCode());
        Object $periodTime = this.getPeriodTime();
        result = result * PRIME + ($periodTime == null ? 43 : $periodTime.hashCode());
        Object $vibrate = this.getVibrate();
        result = result * PRIME + ($vibrate == null ? 43 : $vibrate.hashCode());
        Object $timing = this.getTiming();
        result = result * PRIME + ($timing == null ? 43 : $timing.hashCode());
        Object $mute = this.getMute();
        result = result * PRIME + ($mute == null ? 43 : $mute.hashCode());
        Object $soundType = this.getSoundType();
        result = result * PRIME + ($soundType == null ? 43 : $soundType.hashCode());
        Object $floatNotify = this.getFloatNotify();
        result = result * PRIME + ($floatNotify == null ? 43 : $floatNotify.hashCode());
        Object $notifyText = this.getNotifyText();
        result = result * PRIME + ($notifyText == null ? 43 : $notifyText.hashCode());
        Object $notifyImgUrl = this.getNotifyImgUrl();
        result = result * PRIME + ($notifyImgUrl == null ? 43 : $notifyImgUrl.hashCode());
        Object $unfoldType = this.getUnfoldType();
        result = result * PRIME + ($unfoldType == null ? 43 : $unfoldType.hashCode());
        Object $actionType = this.getActionType();
        result = result * PRIME + ($actionType == null ? 43 : $actionType.hashCode());
        Object $idGoods = this.getIdGoods();
        result = result * PRIME + ($idGoods == null ? 43 : $idGoods.hashCode());
        Object $actionParams = this.getActionParams();
        // int arithmetic wraps on overflow without error, so after a few fields the result can be
        // negative; that is harmless for hashing.
        result = result * PRIME + ($actionParams == null ? 43 : $actionParams.hashCode());
        Object $targetUserid = this.getTargetUserid();
        result = result * PRIME + ($targetUserid == null ? 43 : $targetUserid.hashCode());
        Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        // Date.hashCode derives from the stored instant, so changing a shared Date after the
        // record is placed in a hash-based set or map changes this value.
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $modifyTime = this.getModifyTime();
        result = result * PRIME + ($modifyTime == null ? 43 : $modifyTime.hashCode());
        return result;
    }

    /**
     * Builds one string of all twenty-six fields in declaration order, in the form
     * AdminPushMessage(id=..., title=..., ...).
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as the word null and Dates through
        // Date.toString; content, notifyText and actionParams are printed in full with no
        // truncation.
        return "AdminPushMessage(id=" + this.getId() + ", title=" + this.getTitle() + ", content=" + this.getContent() + ", userTotal=" + this.getUserTotal() + ", pushTime=" + this.getPushTime() + ", status=" + this.getStatus() + ", pushType=" + this.getPushType() + ", pushPlatform=" + this.getPushPlatform() + ", pushTarget=" + this.getPushTarget() + ", userProperty=" + this.getUserProperty() + ", periodTime=" + this.getPeriodTime() + ", vibrate=" + this.getVibrate() + ", timing=" + this.getTiming() + ", mute=" + this.getMute() + ", soundType=" + this.getSoundType() + ", floatNotify=" + this.getFloatNotify() + ", notifyText=" + this.getNotifyText() + ", notifyImgUrl=" + this.getNotifyImgUrl() + ", unfoldType=" + this.getUnfoldType() + ", actionType=" + this.getActionType() + ", idGoods=" + this.getIdGoods() + ", actionParams=" + this.getActionParams() + ", targetUserid=" + this.getTargetUserid() + ", createUserId=" + this.getCreateUserId() + ", createTime=" + this.getCreateTime() + ", modifyTime=" + this.getModifyTime() + ")";
    }
}
