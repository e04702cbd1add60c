/*
 * Carries an SMS send request: which SmsTempEnum template, the values that fill it, and the
 * destination phone number. The Swagger annotations describe these fields for API documentation.
 * Equality, hashing and toString all treat args by content through Arrays deep methods, so two
 * params with separately built but equal arrays compare equal.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.message.enums.SmsTempEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;

@ApiModel(description = "发送短消息的参数")
public class SmsMsgSendParam {
    @ApiModelProperty("短信模板")
    private SmsTempEnum smsTemp;
    /**
     * Values for the template's placeholders, in order; the array reference is stored as given, so
     * later edits by the caller change this param and its hash.
     */
    @ApiModelProperty("短信模板参数")
    private Object[] args;
    @ApiModelProperty("接收短信的手机号码")
    private String phone;

    public SmsTempEnum getSmsTemp() {
        return smsTemp;
    }

    public Object[] getArgs() {
        return args;
    }

    public String getPhone() {
        return phone;
    }

    public void setSmsTemp(SmsTempEnum smsTemp) {
        this.smsTemp = smsTemp;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * deepEquals compares args element by element, including nested arrays; canEqual lets a
     * subclass refuse equality with a plain instance so equals stays symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SmsMsgSendParam)) return false;
        final SmsMsgSendParam other = (SmsMsgSendParam) o;
        if (!other.canEqual(this)) return false;
        final Object this$smsTemp = this.getSmsTemp();
        final Object other$smsTemp = other.getSmsTemp();
        if (this$smsTemp == null ? other$smsTemp != null : !this$smsTemp.equals(other$smsTemp)) return false;
        if (!java.util.Arrays.deepEquals(this.getArgs(), other.getArgs())) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to check its own type keeps base instances from equalling
     * subclass ones.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SmsMsgSendParam;
    }

    /**
     * Mixes the three fields with multiplier 59, using 43 for a null field and deepHashCode (0 for
     * null) for args; with all fields null: 1*59+43=102, 102*59+0=6018, 6018*59+43=355105.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $smsTemp = this.getSmsTemp();
        result = result * PRIME + ($smsTemp == null ? 43 : $smsTemp.hashCode());
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getArgs());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        return result;
    }

    /**
     * deepToString shows args contents instead of an array identity string.
     */
    @Override
    public String toString() {
        return "SmsMsgSendParam(smsTemp=" + this.getSmsTemp() + ", args=" + java.util.Arrays.deepToString(this.getArgs()) + ", phone=" + this.getPhone() + ")";
    }
}
