/*
 * Carries a single phone-number string for a fuzzy match, together with whatever paging values
 * PageParam holds, and compares and hashes instances by that string alone.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 联通大王卡采集信息入参
 */
@ApiModel(description = "联通大王卡采集信息参数")
public class UnicomMatchPhoneParam extends PageParam {

    /**
     * Stored exactly as given, with no trimming or format check in this class.
     */
    @ApiModelProperty(value = "模糊匹配手机号")
    private String matchPhone;

    public String getMatchPhone() {
        return matchPhone;
    }

    public void setMatchPhone(String matchPhone) {
        this.matchPhone = matchPhone;
    }

    /**
     * Two instances with the same matchPhone are equal even if their PageParam values differ,
     * since no superclass comparison is made.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UnicomMatchPhoneParam)) return false;
        final UnicomMatchPhoneParam other = (UnicomMatchPhoneParam) o;
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$matchPhone = this.getMatchPhone();
        final java.lang.Object other$matchPhone = other.getMatchPhone();
        if (this$matchPhone == null ? other$matchPhone != null : !this$matchPhone.equals(other$matchPhone)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UnicomMatchPhoneParam;
    }

    @Override
    public int hashCode() {
        // With matchPhone null the result is 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $matchPhone = this.getMatchPhone();
        result = result * PRIME + ($matchPhone == null ? 43 : $matchPhone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UnicomMatchPhoneParam(matchPhone=" + this.getMatchPhone() + ")";
    }
}
