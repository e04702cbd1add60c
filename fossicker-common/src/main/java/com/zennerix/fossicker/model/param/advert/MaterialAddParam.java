/*
 * Carries the fields of a request that adds an advert material: a title and subtitle, a type code,
 * an image address, body text, a follow-up action code with its content, and an ad-zone id, each a
 * String or boxed Byte so any of them can be null. It extends BaseParam, but its equals, hashCode
 * and toString read only the eight fields declared here, each through its getter, and never call
 * the superclass versions. Swagger annotations describe each field for generated API docs, and the
 * plain setters let a binder fill the object one field at a time.
 */
package com.zennerix.fossicker.model.param.advert;

import com.zennerix.fossicker.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 添加素材
 */
@ApiModel(description = "添加素材")
public class MaterialAddParam extends BaseParam {

    /**
     * 标题/名称
     */
    @ApiModelProperty("素材标题/名称")
    private String title;

    /**
     * 副标题
     */
    @ApiModelProperty("素材副标题")
    private String subTitle;

    /**
     * 类型 1-文字，2-图片
     */
    @ApiModelProperty("素材类型 1-文字，2-图片")
    private Byte type;

    /**
     * 图片地址
     */
    @ApiModelProperty("图片地址")
    private String imgUrl;

    /**
     * 内容
     */
    @ApiModelProperty("素材内容")
    private String content;

    /**
     * 后续动作选项
     * 0-无
     * 1-打开商品
     * 2-跳转链接
     * 3-跳转搜索
     * 4-跳转联盟官方活动
     */
    @ApiModelProperty("后续动作选项，0-无，1-打开商品，2-跳转链接，3-跳转搜索，4-跳转联盟官方活动")
    private Byte followSelect;

    /**
     * 后续动作的内容
     */
    @ApiModelProperty("后续动作的内容")
    private String followAction;

    /**
     * 淘宝联盟推广位id
     */
    @ApiModelProperty("淘宝联盟推广位id")
    private String adzoneId;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Byte getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public Byte getFollowSelect() {
        return followSelect;
    }

    public String getFollowAction() {
        return followAction;
    }

    public String getAdzoneId() {
        return adzoneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFollowSelect(Byte followSelect) {
        this.followSelect = followSelect;
    }

    public void setFollowAction(String followAction) {
        this.followAction = followAction;
    }

    public void setAdzoneId(String adzoneId) {
        this.adzoneId = adzoneId;
    }


    /**
     * Two params are equal when each of the eight fields matches by equals, with two nulls
     * counting as a match and a null against a value counting as a mismatch; the first mismatch
     * returns false at once, so the order of checks only decides which field ends the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MaterialAddParam)) return false;
        final MaterialAddParam other = (MaterialAddParam) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
        // with a plain MaterialAddParam, so that a.equals(b) and b.equals(a) always agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        final Object this$subTitle = this.getSubTitle();
        final Object other$subTitle = other.getSubTitle();
        if (this$subTitle == null ? other$subTitle != null : !this$subTitle.equals(other$subTitle))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        // type is compared as a Byte by value, so two separately boxed codes of 2 are equal; this
        // method accepts any code, not just the ones listed for the field.
        if (this$type == null ? other$type != null : !this$type.equals(other$type))
            return false;
        final Object this$imgUrl = this.getImgUrl();
        final Object other$imgUrl = other.getImgUrl();
        if (this$imgUrl == null ? other$imgUrl != null : !this$imgUrl.equals(other$imgUrl))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content))
            return false;
        final Object this$followSelect = this.getFollowSelect();
        final Object other$followSelect = other.getFollowSelect();
        if (this$followSelect == null ? other$followSelect != null : !this$followSelect.equals(other$followSelect))
            return false;
        final Object this$followAction = this.getFollowAction();
        final Object other$followAction = other.getFollowAction();
        if (this$followAction == null ? other$followAction != null : !this$followAction.equals(other$followAction))
            return false;
        final Object this$adzoneId = this.getAdzoneId();
        final Object other$adzoneId = other.getAdzoneId();
        if (this$adzoneId == null ? other$adzoneId != null : !this$adzoneId.equals(other$adzoneId))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields to equality must override this to accept only its own type, or
     * instances of the two classes could compare equal while ignoring the subclass fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MaterialAddParam;
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields as equals, in the same order, multiplying by 59 before each
        // and adding 43 for a null field, so equal objects always get equal hashes; with every
        // field null the running value is 102 after title and 6061 after subTitle. Overflow simply
        // wraps, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $subTitle = this.getSubTitle();
        result = result * PRIME + ($subTitle == null ? 43 : $subTitle.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $imgUrl = this.getImgUrl();
        result = result * PRIME + ($imgUrl == null ? 43 : $imgUrl.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $followSelect = this.getFollowSelect();
        result = result * PRIME + ($followSelect == null ? 43 : $followSelect.hashCode());
        final Object $followAction = this.getFollowAction();
        result = result * PRIME + ($followAction == null ? 43 : $followAction.hashCode());
        final Object $adzoneId = this.getAdzoneId();
        result = result * PRIME + ($adzoneId == null ? 43 : $adzoneId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation turns each null field into the text null, and content and imgUrl are
        // printed in full, however long they are.
        return "MaterialAddParam(title=" + this.getTitle() + ", subTitle=" + this.getSubTitle() + ", type=" + this.getType() + ", imgUrl=" + this.getImgUrl() + ", content=" + this.getContent() + ", followSelect=" + this.getFollowSelect() + ", followAction=" + this.getFollowAction() + ", adzoneId=" + this.getAdzoneId() + ")";
    }
}
