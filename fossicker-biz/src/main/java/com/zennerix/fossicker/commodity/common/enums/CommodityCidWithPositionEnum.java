/*
 * Holds a fixed set of category cids, each paired with a position number and two text labels, all
 * read through getters. The setters change the single shared enum constant, so any change is seen
 * by every caller for the rest of the run.
 */
package com.zennerix.fossicker.commodity.common.enums;

/**
 * @Description 商品cid位置枚举
 */
public enum CommodityCidWithPositionEnum {
    /**
     * For example, FOOD maps cid "6" to position 1.
     */
    FOOD("6", 1, "我的", "美食"),
    HOME_DAILY("4", 2, "任务", "居家日用"),
    ;

    /**
     * cid
     */
    private String cid;
    /**
     * 热搜位置
     */
    private Integer position;
    /**
     * 位置描述
     */
    private String positionDesc;
    /**
     * cid说明
     */
    private String cidDescription;

    /**
     * Values are stored as given, with no null or range checks.
     */
    CommodityCidWithPositionEnum(String cid, Integer position, String positionDesc, String cidDescription) {
        this.cid = cid;
        this.position = position;
        this.positionDesc = positionDesc;
        this.cidDescription = cidDescription;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getCidDescription() {
        return cidDescription;
    }

    public void setCidDescription(String cidDescription) {
        this.cidDescription = cidDescription;
    }
}
