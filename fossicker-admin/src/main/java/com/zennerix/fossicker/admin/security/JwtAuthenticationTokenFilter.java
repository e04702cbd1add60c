/*
 * Authenticates each request from its bearer token. It resolves the admin user and checks the
 * account status and the token's validity. It then fills the security context, records the user id
 * as a request attribute, and may send back a renewed token. Any failure leaves the request
 * anonymous instead of rejecting it, so access decisions stay with the authorization rules.
 */
package com.zennerix.fossicker.admin.security;

import com.zennerix.fossicker.constant.SecurityConstant;
import com.zennerix.fossicker.model.vo.security.AdminUser;
import com.zennerix.newidea.component.tools.StringUtils;
import java.io.IOException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import lombok.extern.slf4j.Slf4j;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 令牌过滤器：请求头 Authorization: Bearer &lt;token&gt; 有效时，把后台用户及其角色放入安全上下文，
 * 并把用户id放入请求属性 currentUserId；令牌将过期时在响应头 RenewToken 返回新令牌
 */
@Slf4j
public class JwtAuthenticationTokenFilter extends OncePerRequestFilter {

    private static final String CURRENT_USER_ID = "currentUserId";

    private final AdminUserService adminUserService;

    private final AdminRoleService adminRoleService;

    private final JwtTokenService jwtTokenService;

    public JwtAuthenticationTokenFilter(AdminUserService adminUserService, AdminRoleService adminRoleService,
                                        JwtTokenService jwtTokenService) {
        this.adminUserService = adminUserService;
        this.adminRoleService = adminRoleService;
        this.jwtTokenService = jwtTokenService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = request.getHeader(SecurityConstant.HEAD_KEY);
        // Only headers carrying the token prefix are tried, and the full header value, prefix
        // included, is handed to the services.
        if (StringUtils.isNotBlank(token) && token.startsWith(SecurityConstant.TOKEN_HEAD)) {
            try {
                AdminUser user = adminUserService.getUserByToken(token);
                // Status 0 is the only accepted account state, and validateToken runs only after
                // the user passes these checks.
                if (user != null && user.getId() != null && user.getStatus() != null && user.getStatus() == 0
                        && jwtTokenService.validateToken(token, user)) {
                    UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(
                            user, null, adminRoleService.getUserAuthorities(user.getId()));
                    SecurityContextHolder.getContext().setAuthentication(authentication);
                    request.setAttribute(CURRENT_USER_ID, user.getId());
                    // Renewal is attempted only for an accepted token; a null result means no
                    // renewal is due, and no header is set.
                    String renewed = jwtTokenService.renewToken(token, user);
                    if (renewed != null) {
                        response.setHeader(SecurityConstant.RESPONSE_TOKEN_HEAD, renewed);
                    }
                }
            } catch (RuntimeException e) {
                log.debug("无效的令牌: {}", e.getMessage());
            }
        }
        chain.doFilter(request, response);
    }
}
