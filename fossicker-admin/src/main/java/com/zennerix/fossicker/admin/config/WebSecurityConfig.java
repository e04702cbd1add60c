/*
 * Builds the admin HTTP security chain: stateless token authentication through the token filter,
 * an open login endpoint, per-URL role rules read from configuration, and authentication for every
 * other request. rolesByUrl turns the configured role-to-URLs map around, so configure can
 * register one matcher per URL pattern with all the roles allowed on it.
 */
package com.zennerix.fossicker.admin.config;

import com.zennerix.fossicker.admin.security.AdminRoleService;
import com.zennerix.fossicker.admin.security.AdminUserService;
import com.zennerix.fossicker.admin.security.JwtAuthenticationTokenFilter;
import com.zennerix.fossicker.admin.security.JwtTokenService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * 后台安全配置：登录开放，其余接口凭令牌访问；manage.security.role-url 为 角色编码 → 逗号分隔的URL模式，
 * 匹配的URL只对拥有 ROLE_&lt;角色编码&gt; 的用户开放
 */
@Configuration
@EnableWebSecurity
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

    @Autowired
    private AuthorizationProperties authorizationProperties;

    @Autowired
    private AdminUserService adminUserService;

    @Autowired
    private AdminRoleService adminRoleService;

    @Autowired
    private JwtTokenService jwtTokenService;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // No session is kept, so the filter has to rebuild authentication on every request, and
        // unauthenticated access to protected URLs gets a bare 401 instead of a login redirect.
        http.csrf().disable()
                .cors().and()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)).and()
                .addFilterBefore(new JwtAuthenticationTokenFilter(adminUserService, adminRoleService, jwtTokenService),
                        UsernamePasswordAuthenticationFilter.class);
        ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry registry = http.authorizeRequests()
                .antMatchers("/api/admin/toLoginNew").permitAll();
        // Matchers are checked in registration order and the first match wins, so the login rule
        // and these role rules come before anyRequest, which Spring requires to be registered
        // last.
        for (Map.Entry<String, List<String>> entry : rolesByUrl().entrySet()) {
            registry.antMatchers(entry.getKey()).hasAnyRole(entry.getValue().toArray(new String[0]));
        }
        registry.anyRequest().authenticated();
    }

    private Map<String, List<String>> rolesByUrl() {
        Map<String, List<String>> rolesByUrl = new LinkedHashMap<>();
        authorizationProperties.getRoleUrl().forEach((role, urls) -> {
            for (String url : urls.split(",")) {
                if (!url.trim().isEmpty()) {
                    rolesByUrl.computeIfAbsent(url.trim(), k -> new ArrayList<>()).add(role);
                }
            }
        });
        return rolesByUrl;
    }
}
