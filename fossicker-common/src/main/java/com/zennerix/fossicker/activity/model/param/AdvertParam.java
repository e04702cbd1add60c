/*
 * Request parameters for querying adverts at one placement: it extends BasicParam with a position
 * code, the user id and whether notifications are on. equals and hashCode first defer to
 * BasicParam's versions and then add the three own fields, so two instances match only if the
 * inherited state matches as well. toString prints only the three own fields.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "广告查询入参")
public class AdvertParam extends BasicParam {
    /**
     * position is an Integer code whose meanings are given in the annotation text; it is marked
     * required only in the API docs, and nothing in this class rejects a null or an unlisted
     * value.
     */
    @ApiModelProperty(value = "投放位置类型," +
            "1:首页BANNER区域 " +
            "2:首页ICON快捷入口 " +
            "3:我的BANNER区域 " +
            "4:我的ICON区域 " +
            "5:金币明细底部banner " +
            "6:金币提现弹窗 " +
            "7:佣金提现弹窗 " +
            "8:.淘金谷横窗 " +
            "9:试玩零花banner " +
            "10:日常任务 " +
            "11:我的顶部按钮 " +
            "12:0元购顶部banner " +
            "13:试玩零花app列表信息 " +
            "14:双十一预售banner " +
            "15:首页胶囊banner "+
            "16 :首页横窗 "+
            "17:我的页面BANNER区域，18:活动模板banner，19:搜索页热搜词，20:首页热搜词，" +
            "21:饿了么广告位 " +
            "23:会员权益广告位," +
            "24:福利社Banner, " +
            "25: 会员中心更多权益 "+
            "26:福利模板广告位；" +
            "27:会员页最新特权；" +
            "28:会员页热门特权；" +
            "29:会员页分类特权-影音娱乐；" +
            "30:会员页分类特权-美食餐饮；" +
            "31:会员页分类特权-返利商城；" +
            "32:会员页分类特权-大牌返利；" +
            "33:会员页分类特权-超市购物；" +
            "34:会员页分类特权-旅游出行；" +
            "35:会员页分类特权-读书学习；" +
            "36:会员页分类特权-生活服务；" +
            "37:会员页分类特权-车主福利；" +
            "38:会员页分类特权-医护健康；" +
            "39:会员页分类特权-免费专区；" +
            "40：会员页banner" +
            "41:打卡页广告 " +
            "42：首页下半屏悬浮广告位", required = true)
    private Integer position;
    @ApiModelProperty(value = "用户id ", required = true)
    private Long userId;

    /**
     * Being a Boolean, this can be null as well as true or false; equals treats null as its own
     * value, and hashCode counts it as 43.
     */
    @ApiModelProperty("是否开启了通知 true:是 1.1.0版本新增")
    private Boolean openNotice;
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdvertParam)) return false;
        final AdvertParam other = (AdvertParam) o;
        // The canEqual check runs before super.equals, so a subclass that narrows canEqual is
        // refused before the inherited comparison is made.
        if (!other.canEqual((Object) this)) return false;
        // super.equals receives the original argument, so the fields declared in BasicParam must
        // also match for the result to be true.
        if (!super.equals(o)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$openNotice = this.getOpenNotice();
        final Object other$openNotice = other.getOpenNotice();
        if (this$openNotice == null ? other$openNotice != null : !this$openNotice.equals(other$openNotice)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdvertParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeding with super.hashCode() rather than 1 keeps hashing in line with equals, which
        // also consults the parent; each own field then adds as result*59 plus its hash, or 43
        // when null.
        int result = super.hashCode();
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $openNotice = this.getOpenNotice();
        result = result * PRIME + ($openNotice == null ? 43 : $openNotice.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AdvertParam(position=" + this.getPosition() + ", userId=" + this.getUserId() + ", openNotice=" + this.getOpenNotice() + ")";
    }

    public Integer getPosition() {
        return position;
    }

    public Long getUserId() {
        return userId;
    }

    public Boolean getOpenNotice() {
        return openNotice;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOpenNotice(Boolean openNotice) {
        this.openNotice = openNotice;
    }
}
