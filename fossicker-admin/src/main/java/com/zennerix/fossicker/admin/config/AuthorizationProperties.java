/*
 * Binds the manage.security role URL map of string keys to string values from configuration; the
 * setter replaces the whole map rather than merging into it.
 */
package com.zennerix.fossicker.admin.config;

import java.util.HashMap;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "manage.security")
public class AuthorizationProperties {

    private HashMap<String, String> roleUrl = new HashMap<>();

    public HashMap<String, String> getRoleUrl() {
        return roleUrl;
    }

    public void setRoleUrl(HashMap<String, String> roleUrl) {
        this.roleUrl = roleUrl;
    }
}
