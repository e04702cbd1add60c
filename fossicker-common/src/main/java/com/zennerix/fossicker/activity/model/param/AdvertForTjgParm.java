/*
 * Pairs a "see more" link with a list of AppAdvertTjgParam entries for one response section.
 * equals, hashCode and toString all work from these two fields through the getters, so equality
 * and hashing stay consistent.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "淘金谷")
public class AdvertForTjgParm {
    @ApiModelProperty("查看更过url")
    private String totalUrl;
    /**
     * AppAdvertTjgParam resolves from this same package, since no import names it; the field is
     * package-private, like the list in AdvertForSwlhParam.
     */
    List<AppAdvertTjgParam> tjg;
    public String getTotalUrl() {
        return totalUrl;
    }

    public List<AppAdvertTjgParam> getTjg() {
        return tjg;
    }

    public void setTotalUrl(String totalUrl) {
        this.totalUrl = totalUrl;
    }

    public void setTjg(List<AppAdvertTjgParam> tjg) {
        this.tjg = tjg;
    }

        @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdvertForTjgParm)) return false;
        final AdvertForTjgParm other = (AdvertForTjgParm) o;
        // The argument's canEqual is consulted so that a subclass restricting equality to its own
        // type is refused here too.
        if (!other.canEqual((Object) this)) return false;
        final Object this$totalUrl = this.getTotalUrl();
        final Object other$totalUrl = other.getTotalUrl();
        if (this$totalUrl == null ? other$totalUrl != null : !this$totalUrl.equals(other$totalUrl)) return false;
        final Object this$tjg = this.getTjg();
        final Object other$tjg = other.getTjg();
        if (this$tjg == null ? other$tjg != null : !this$tjg.equals(other$tjg)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdvertForTjgParm;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $totalUrl = this.getTotalUrl();
        result = result * PRIME + ($totalUrl == null ? 43 : $totalUrl.hashCode());
        final Object $tjg = this.getTjg();
        // Both fields null gives (1*59+43)*59+43 = 6061; a non-null list contributes its
        // element-by-element hash.
        result = result * PRIME + ($tjg == null ? 43 : $tjg.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AdvertForTjgParm(totalUrl=" + this.getTotalUrl() + ", tjg=" + this.getTjg() + ")";
    }
}
