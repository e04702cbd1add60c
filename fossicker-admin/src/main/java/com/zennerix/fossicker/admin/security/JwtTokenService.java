package com.zennerix.fossicker.admin.security;

import com.zennerix.fossicker.model.vo.security.AdminUser;

/**
 * 后台登录令牌
 */
public interface JwtTokenService {

    /**
     * 为后台用户签发令牌（主题为用户名）
     */
    String generateToken(AdminUser user);

    /**
     * 令牌中的用户名；令牌无效或过期时抛出异常
     */
    String getUsernameFromToken(String token);

    /**
     * 令牌对该用户仍有效：未过期，且签发时间不早于用户缓存时间（登出、改密后旧令牌失效）
     */
    boolean validateToken(String token, AdminUser user);

    /**
     * 令牌即将过期时返回续期的新令牌，否则返回null
     */
    String renewToken(String token, AdminUser user);
}
