/*
 * Holds fourteen values in a mutable bean: a user id, ad id and name, channel, order number, an
 * int level, a package name, device and SIM identifiers, a second account id, a description, two
 * yuan amounts and a time value. Callers fill it through setters and read it through getters, and
 * the Swagger annotations describe each field for the generated API documentation. Equality,
 * hashing and the text form are written out by hand over the same fourteen fields in the same
 * order. Because of that, a new field has to be added to all three to keep equal objects hashing
 * alike.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "回调参数")
public class TaskCallBackParam extends ExternalBasicParam {


    /**
     * Like the other ids this is a boxed Long, so an unset value stays null, and equals, hashCode
     * and toString each allow for that null.
     */
    @ApiModelProperty(value = "用户id")
    private Long uid;
    /**
     * 广告编号
     */
    @ApiModelProperty(value = "广告id")
    private Long adid;
    /**
     * 广告名
     */
    @ApiModelProperty(value = "广告名称")
    private String adname;
    /**
     * 渠道编号
     */
    @ApiModelProperty(value = "渠道编号")
    private String channel;
    /**
     * 订单号
     */
    @ApiModelProperty(value = "订单编号")
    private String ordernum;
    /**
     * 奖励级别
     */
    @ApiModelProperty(value = "奖励级别")
    private int dlevel;

    /**
     * 用户体验游戏包名
     */
    @ApiModelProperty(value = "用户体验游戏包名")
    private String pagename;
    /**
     * 手机设备号imei或idfa
     */
    @ApiModelProperty(value = "手机设备号imei或idfa")
    private String deviceid;
    /**
     * 手机sim卡id
     */
    @ApiModelProperty(value = "手机sim卡id")
    private String simid;
    /**
     * 用户体验游戏注册的账号id
     */
    @ApiModelProperty(value = "用户体验游戏注册的账号id")
    private Long merid;
    /**
     * 奖励说明desc
     */
    @ApiModelProperty(value = "奖励说明desc")
    private String event;
    /**
     * 给渠道的结算的金额 单位：元 （最多保留2位小数)
     */
    @ApiModelProperty(value = "给渠道的结算的金额 单位：元 （最多保留2位小数)")
    private BigDecimal price;
    /**
     * 奖励给用户的金额 单位：元 （最多保留2位小数）
     */
    @ApiModelProperty(value = "奖励给用户的金额 单位：元 （最多保留2位小数）")
    private BigDecimal money;
    /**
     * 时间戳
     */
    @ApiModelProperty(value = "时间戳")
    private Long itime;

    /**
     * Getters return the stored reference unchanged, and equals, hashCode and toString read every
     * field through them, so a subclass overriding a getter changes all three.
     */
    public Long getUid() {
        return uid;
    }

    public Long getAdid() {
        return adid;
    }

    public String getAdname() {
        return adname;
    }

    public String getChannel() {
        return channel;
    }

    public String getOrdernum() {
        return ordernum;
    }

    /**
     * Returns 0 when setDlevel was never called, because the field is a primitive, so an unset
     * level and an explicit 0 cannot be told apart.
     */
    public int getDlevel() {
        return dlevel;
    }

    public String getPagename() {
        return pagename;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getSimid() {
        return simid;
    }

    public Long getMerid() {
        return merid;
    }

    public String getEvent() {
        return event;
    }

    /**
     * BigDecimal equality also compares scale, so one instance holding 1.5 and another holding
     * 1.50 are unequal here and usually hash differently.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public Long getItime() {
        return itime;
    }

    /**
     * Setters store the argument with no check, so null, negative amounts or amounts with more
     * than two decimals pass through unchanged; any range noted on a field is left to the caller.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setAdid(Long adid) {
        this.adid = adid;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setDlevel(int dlevel) {
        this.dlevel = dlevel;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSimid(String simid) {
        this.simid = simid;
    }

    public void setMerid(Long merid) {
        this.merid = merid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setItime(Long itime) {
        this.itime = itime;
    }

    /**
     * Walks the fields in declaration order and returns false at the first difference; two nulls
     * count as equal, while a null against a value does not; only fields declared in this class
     * take part.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskCallBackParam)) return false;
        final TaskCallBackParam other = (TaskCallBackParam) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // makes equality fail in both directions rather than only one.
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$uid = this.getUid();
        final java.lang.Object other$uid = other.getUid();
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        final java.lang.Object this$adid = this.getAdid();
        final java.lang.Object other$adid = other.getAdid();
        if (this$adid == null ? other$adid != null : !this$adid.equals(other$adid)) return false;
        final java.lang.Object this$adname = this.getAdname();
        final java.lang.Object other$adname = other.getAdname();
        if (this$adname == null ? other$adname != null : !this$adname.equals(other$adname)) return false;
        final java.lang.Object this$channel = this.getChannel();
        final java.lang.Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final java.lang.Object this$ordernum = this.getOrdernum();
        final java.lang.Object other$ordernum = other.getOrdernum();
        if (this$ordernum == null ? other$ordernum != null : !this$ordernum.equals(other$ordernum)) return false;
        // The level is a primitive and is compared with != instead of the null-aware pattern used
        // for the boxed fields.
        if (this.getDlevel() != other.getDlevel()) return false;
        final java.lang.Object this$pagename = this.getPagename();
        final java.lang.Object other$pagename = other.getPagename();
        if (this$pagename == null ? other$pagename != null : !this$pagename.equals(other$pagename)) return false;
        final java.lang.Object this$deviceid = this.getDeviceid();
        final java.lang.Object other$deviceid = other.getDeviceid();
        if (this$deviceid == null ? other$deviceid != null : !this$deviceid.equals(other$deviceid)) return false;
        final java.lang.Object this$simid = this.getSimid();
        final java.lang.Object other$simid = other.getSimid();
        if (this$simid == null ? other$simid != null : !this$simid.equals(other$simid)) return false;
        final java.lang.Object this$merid = this.getMerid();
        final java.lang.Object other$merid = other.getMerid();
        if (this$merid == null ? other$merid != null : !this$merid.equals(other$merid)) return false;
        final java.lang.Object this$event = this.getEvent();
        final java.lang.Object other$event = other.getEvent();
        if (this$event == null ? other$event != null : !this$event.equals(other$event)) return false;
        final java.lang.Object this$price = this.getPrice();
        final java.lang.Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        final java.lang.Object this$money = this.getMoney();
        final java.lang.Object other$money = other.getMoney();
        if (this$money == null ? other$money != null : !this$money.equals(other$money)) return false;
        final java.lang.Object this$itime = this.getItime();
        final java.lang.Object other$itime = other.getItime();
        if (this$itime == null ? other$itime != null : !this$itime.equals(other$itime)) return false;
        return true;
    }

    /**
     * Accepts any TaskCallBackParam, subclasses included, and overrides a canEqual that
     * ExternalBasicParam already declares, as the annotation requires.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof TaskCallBackParam;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 59 and then adds that field's hash, or 43
        // for a null; int overflow simply wraps. Example: uid 7 gives 1*59+7 = 66 after the first
        // step, and a null adid then gives 66*59+43 = 3937.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $uid = this.getUid();
        result = result * PRIME + ($uid == null ? 43 : $uid.hashCode());
        final java.lang.Object $adid = this.getAdid();
        result = result * PRIME + ($adid == null ? 43 : $adid.hashCode());
        final java.lang.Object $adname = this.getAdname();
        result = result * PRIME + ($adname == null ? 43 : $adname.hashCode());
        final java.lang.Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final java.lang.Object $ordernum = this.getOrdernum();
        result = result * PRIME + ($ordernum == null ? 43 : $ordernum.hashCode());
        // The int level is added as its own value with no null branch, so an unset level
        // contributes 0 at this step.
        result = result * PRIME + this.getDlevel();
        final java.lang.Object $pagename = this.getPagename();
        result = result * PRIME + ($pagename == null ? 43 : $pagename.hashCode());
        final java.lang.Object $deviceid = this.getDeviceid();
        result = result * PRIME + ($deviceid == null ? 43 : $deviceid.hashCode());
        final java.lang.Object $simid = this.getSimid();
        result = result * PRIME + ($simid == null ? 43 : $simid.hashCode());
        final java.lang.Object $merid = this.getMerid();
        result = result * PRIME + ($merid == null ? 43 : $merid.hashCode());
        final java.lang.Object $event = this.getEvent();
        result = result * PRIME + ($event == null ? 43 : $event.hashCode());
        final java.lang.Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final java.lang.Object $money = this.getMoney();
        result = result * PRIME + ($money == null ? 43 : $money.hashCode());
        final java.lang.Object $itime = this.getItime();
        result = result * PRIME + ($itime == null ? 43 : $itime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field declared here in declaration order, nulls as the word null and
        // amounts with their own scale. Device and SIM identifiers appear in full, and superclass
        // values are not included.
        return "TaskCallBackParam(uid=" + this.getUid() + ", adid=" + this.getAdid() + ", adname=" + this.getAdname() + ", channel=" + this.getChannel() + ", ordernum=" + this.getOrdernum() + ", dlevel=" + this.getDlevel() + ", pagename=" + this.getPagename() + ", deviceid=" + this.getDeviceid() + ", simid=" + this.getSimid() + ", merid=" + this.getMerid() + ", event=" + this.getEvent() + ", price=" + this.getPrice() + ", money=" + this.getMoney() + ", itime=" + this.getItime() + ")";
    }
}
