/*
 * Holds a "see more" link and a list of app entries for one response section, reached through
 * getters and setters. equals, hashCode and toString each read both fields through the getters, so
 * objects that are equal by equals also hash alike and print the same.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.activity.model.vo.AppInfoForSwlh;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "试玩赚零花")
public class AdvertForSwlhParam {
    @ApiModelProperty("查看更多url")
    private String totalUrl;
    /**
     * This field is package-private with no property annotation, unlike totalUrl, so classes in
     * this package can read it directly as well as through the accessors.
     */
    List<AppInfoForSwlh> swlhList;
    public String getTotalUrl() {
        return totalUrl;
    }

    public List<AppInfoForSwlh> getSwlhList() {
        return swlhList;
    }

    public void setTotalUrl(String totalUrl) {
        this.totalUrl = totalUrl;
    }

    public void setSwlhList(List<AppInfoForSwlh> swlhList) {
        this.swlhList = swlhList;
    }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AdvertForSwlhParam)) return false;
            final AdvertForSwlhParam other = (AdvertForSwlhParam) o;
            // Checking canEqual on the other object keeps the comparison symmetric when a subclass
            // narrows which types it will equal.
            if (!other.canEqual((Object) this)) return false;
            final Object this$totalUrl = this.getTotalUrl();
            final Object other$totalUrl = other.getTotalUrl();
            if (this$totalUrl == null ? other$totalUrl != null : !this$totalUrl.equals(other$totalUrl)) return false;
            final Object this$swlhList = this.getSwlhList();
            final Object other$swlhList = other.getSwlhList();
            // A null on one side and a value on the other count as different, while two nulls
            // count as equal.
            if (this$swlhList == null ? other$swlhList != null : !this$swlhList.equals(other$swlhList)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof AdvertForSwlhParam;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $totalUrl = this.getTotalUrl();
            // With a null url and a null list the hash is (1*59+43)*59+43 = 6061; the list part
            // changes whenever any element or the element order changes.
            result = result * PRIME + ($totalUrl == null ? 43 : $totalUrl.hashCode());
            final Object $swlhList = this.getSwlhList();
            result = result * PRIME + ($swlhList == null ? 43 : $swlhList.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "AdvertForSwlhParam(totalUrl=" + this.getTotalUrl() + ", swlhList=" + this.getSwlhList() + ")";
        }
}
