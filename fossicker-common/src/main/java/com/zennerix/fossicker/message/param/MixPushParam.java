/*
 * Describes one push request: which user, which notification kind, which channels, and placeholder
 * values keyed by NotifyParamEnum. Instances come only from builder(), which seeds an empty
 * strategy list and map before handing them to MixPushParamBuilder; build() then normalises the
 * channel list and returns that same instance. After building, removeStrategy and setUserPushInfo
 * can still change the object, and valid() reports whether it has a user, a notification kind and
 * at least one channel. Getters return the live list and map, so callers share state with the
 * param.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.vo.UserPushInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixPushParam {
    /**
     * 推送策略
     */
    private List<PushStrategyEnum> strategyList;
    /**
     * Left null unless the builder's userId is called; valid() then returns false.
     */
    private Long userId;
    private NotifyEnum notifyType;
    /**
     * Created with initial capacity 5 in builder(); a repeated key in addExtend overwrites the
     * earlier value.
     */
    private Map<NotifyParamEnum, Object> extendMap;
    /**
     * 可提前加载值
     */
    private UserPushInfo userPushInfo;

    /**
     * Private so every instance goes through builder(), which guarantees strategyList and
     * extendMap are non-null.
     */
    private MixPushParam() {
    }

    public static MixPushParamBuilder builder() {
        MixPushParam param = new MixPushParam();
        param.strategyList = new ArrayList<>();
        param.extendMap = new HashMap<>(5);

        return new MixPushParamBuilder(param);
    }

    /**
     * Removes only the first matching entry, since the list allows duplicates from repeated
     * addStrategy calls; removing the last channel makes valid() return false.
     */
    public MixPushParam removeStrategy(PushStrategyEnum pushStrategy) {
        this.strategyList.remove(pushStrategy);
        return this;
    }

    public MixPushParam setUserPushInfo(UserPushInfo userPushInfo) {
        this.userPushInfo = userPushInfo;
        return this;
    }
    /**
     * After build() the list has at least one entry, so a false result here comes from a missing
     * userId or notifyType, or from removeStrategy emptying the list.
     */
    public boolean valid() {

        return getUserId() != null && getNotifyType() != null && getStrategyList().size() != 0;
    }


    public List<PushStrategyEnum> getStrategyList() {
        return strategyList;
    }

    public Long getUserId() {
        return userId;
    }

    public NotifyEnum getNotifyType() {
        return notifyType;
    }

    public Map<NotifyParamEnum, Object> getExtendMap() {
        return extendMap;
    }

    /**
     * Unchecked cast: a missing key returns null, and a value of the wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T> T get(NotifyParamEnum key) {
        return (T) extendMap.get(key);
    }

    public UserPushInfo getUserPushInfo() {
        return this.userPushInfo;
    }

    public static class MixPushParamBuilder {
        private MixPushParam param;

        MixPushParamBuilder(MixPushParam param) {
            this.param = param;
        }

        public MixPushParamBuilder addStrategy(PushStrategyEnum pushStrategy) {
            this.param.strategyList.add(pushStrategy);
            return this;
        }

        public MixPushParamBuilder notifyType(NotifyEnum notifyType) {
            this.param.notifyType = notifyType;
            return this;
        }

        public MixPushParamBuilder addExtend(NotifyParamEnum key, Object value) {
            this.param.extendMap.put(key, value);
            return this;
        }

        public MixPushParamBuilder userId(Long userId) {
            this.param.userId = userId;
            return this;
        }

        /**
         * Returns the builder's own param, so calling builder methods after build mutates the
         * already returned object. Example: no strategies gives [APP]; [SMS, MAX_ATTEMPT] is
         * cleared and becomes [APP, WECHAT, SMS], discarding whatever else was listed.
         */
        public MixPushParam build() {
            if (this.param.strategyList.size() == 0) {
                this.param.strategyList.add(PushStrategyEnum.APP);
            }
            if (this.param.strategyList.contains(PushStrategyEnum.MAX_ATTEMPT)) {
                this.param.strategyList.clear();
                this.param.strategyList.add(PushStrategyEnum.APP);
                this.param.strategyList.add(PushStrategyEnum.WECHAT);
                this.param.strategyList.add(PushStrategyEnum.SMS);
            }
            return this.param;
        }
    }

    /**
     * Prints the live list and map contents at call time.
     */
    @Override
    public String toString() {
        return "MixPushParam(strategyList=" + this.getStrategyList() + ", userId=" + this.getUserId() + ", notifyType=" + this.getNotifyType() + ", extendMap=" + this.getExtendMap() + ", userPushInfo=" + this.getUserPushInfo() + ")";
    }
}
