/*
 * Carries a user id together with a list of phone entries as a request body described to Swagger,
 * with plain getters and setters as the only access. Equality, hashing and the text form are all
 * built from the same two fields read through the getters, so instances with an equal userId and
 * equal lists also hash alike.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "邀请状态检查入参")
public class AddPhoneListParam {
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("手机号列表")
    private List<AddPhoneParam> addPhoneList;
    public Long getUserId() {
        return userId;
    }

    public List<AddPhoneParam> getAddPhoneList() {
        return addPhoneList;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAddPhoneList(List<AddPhoneParam> addPhoneList) {
        this.addPhoneList = addPhoneList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AddPhoneListParam)) return false;
        final AddPhoneListParam other = (AddPhoneListParam) o;
        // The other object's canEqual is asked about this instance, so a subclass that overrides
        // canEqual to accept only its own type keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$addPhoneList = this.getAddPhoneList();
        final Object other$addPhoneList = other.getAddPhoneList();
        // List equality compares elements pairwise in order, so the same phone entries in a
        // different order make the two objects unequal.
        if (this$addPhoneList == null ? other$addPhoneList != null : !this$addPhoneList.equals(other$addPhoneList)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AddPhoneListParam;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing in for null; with both
        // fields null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $addPhoneList = this.getAddPhoneList();
        result = result * PRIME + ($addPhoneList == null ? 43 : $addPhoneList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AddPhoneListParam(userId=" + this.getUserId() + ", addPhoneList=" + this.getAddPhoneList() + ")";
    }
}
