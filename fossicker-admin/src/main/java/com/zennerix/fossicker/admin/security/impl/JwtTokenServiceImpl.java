/*
 * Issues, reads and checks HS256-signed tokens whose subject is the admin username. Every public
 * method goes through parse, which strips an optional TOKEN_HEAD prefix and verifies the signature
 * with the single key built at construction. A bad or expired token therefore throws instead of
 * returning a value.
 */
package com.zennerix.fossicker.admin.security.impl;

import com.zennerix.fossicker.admin.security.JwtTokenService;
import com.zennerix.fossicker.constant.SecurityConstant;
import com.zennerix.fossicker.model.vo.security.AdminUser;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import javax.crypto.SecretKey;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * HS256令牌，密钥与有效期取自 manage.security.jwt.*
 */
@Service
public class JwtTokenServiceImpl implements JwtTokenService {

    private final SecretKey key;

    private final long expirationSeconds;

    private final long renewSeconds;

    public JwtTokenServiceImpl(@Value("${manage.security.jwt.secret}") String secret,
                               @Value("${manage.security.jwt.expiration}") long expirationSeconds,
                               @Value("${manage.security.jwt.renew}") long renewSeconds) {
        // hmacShaKeyFor rejects keys shorter than 256 bits, so the secret must be at least 32
        // UTF-8 bytes or the bean fails to start.
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        this.expirationSeconds = expirationSeconds;
        this.renewSeconds = renewSeconds;
    }

    @Override
    public String generateToken(AdminUser user) {
        Date now = new Date();
        // Expiration is configured in seconds, so 7200 puts exp two hours after iat.
        return Jwts.builder()
                .setSubject(user.getUsername())
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + expirationSeconds * 1000))
                .signWith(key, SignatureAlgorithm.HS256)
                .compact();
    }

    @Override
    public String getUsernameFromToken(String token) {
        return parse(token).getSubject();
    }

    /**
     * Rejects a token for another user or one issued before the user's reset time. For example, a
     * reset at 10:00:00.700 and a token issued at 10:00:00.300 both become 10:00:00, so that token
     * passes.
     */
    @Override
    public boolean validateToken(String token, AdminUser user) {
        Claims claims = parse(token);
        if (user == null || !claims.getSubject().equals(user.getUsername())) {
            return false;
        }
        // iat carries whole seconds only
        return user.getResetTime() == null
                || claims.getIssuedAt().getTime() / 1000 >= user.getResetTime().getTime() / 1000;
    }

    @Override
    public String renewToken(String token, AdminUser user) {
        Date expiration = parse(token).getExpiration();
        // With renew 1800, a token with 1000 s left is replaced and one with 3000 s left gives
        // null.
        if (expiration.getTime() - System.currentTimeMillis() < renewSeconds * 1000) {
            return generateToken(user);
        }
        return null;
    }

    private Claims parse(String token) {
        String jwt = token.trim();
        if (jwt.startsWith(SecurityConstant.TOKEN_HEAD)) {
            jwt = jwt.substring(SecurityConstant.TOKEN_HEAD.length()).trim();
        }
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(jwt).getBody();
    }
}
