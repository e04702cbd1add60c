/*
 * Binds the common.config section of Spring Boot configuration to a singleton bean, so other beans
 * can inject the H5 server host.
 */
package com.zennerix.fossicker.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Spring Boot's relaxed binding maps a key such as common.config.h5-server-host onto the field
 * through its public setter.
 */
@Component
@ConfigurationProperties("common.config")
public class BizConfigProperties {

    /**
     * h5服务器地址
     */
    private String h5ServerHost;

    public String getH5ServerHost() {
        return h5ServerHost;
    }

    public void setH5ServerHost(String h5ServerHost) {
        this.h5ServerHost = h5ServerHost;
    }

    /**
     * Equality rests on h5ServerHost alone, and a null host equals only another null host.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BizConfigProperties)) {
            return false;
        }
        final BizConfigProperties other = (BizConfigProperties) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$h5ServerHost = this.getH5ServerHost();
        final Object other$h5ServerHost = other.getH5ServerHost();
        if (this$h5ServerHost == null ? other$h5ServerHost != null : !this$h5ServerHost.equals(other$h5ServerHost)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BizConfigProperties;
    }

    /**
     * With a null host the result is 1*59+43 = 102.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $h5ServerHost = this.getH5ServerHost();
        result = result * PRIME + ($h5ServerHost == null ? 43 : $h5ServerHost.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BizConfigProperties(h5ServerHost=" + this.getH5ServerHost() + ")";
    }
}
