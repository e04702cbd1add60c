package com.zennerix.newidea.component.jwt.tools;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import javax.crypto.SecretKey;

/**
 * Stand-in for the component library's JwtTokenUtil: written from its callers in this tree.
 * HS256 tokens whose subject is the user id. The secret comes from the system property or
 * environment variable FOSSICKER_JWT_SECRET (a development default otherwise).
 */
public final class JwtTokenUtil {

    private static final String DEFAULT_SECRET = "local-development-jwt-secret-change-me-0123456789";
    private static final long EXPIRY_MILLIS = 30L * 24 * 60 * 60 * 1000;
    private static final SecretKey KEY = Keys.hmacShaKeyFor(secret().getBytes(StandardCharsets.UTF_8));

    private JwtTokenUtil() {
    }

    private static String secret() {
        String s = System.getProperty("FOSSICKER_JWT_SECRET");
        if (s == null || s.isEmpty()) {
            s = System.getenv("FOSSICKER_JWT_SECRET");
        }
        return s == null || s.isEmpty() ? DEFAULT_SECRET : s;
    }

    public static String generateToken(Long userId) {
        Date now = new Date();
        return Jwts.builder()
                .setSubject(String.valueOf(userId))
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + EXPIRY_MILLIS))
                .signWith(KEY, SignatureAlgorithm.HS256)
                .compact();
    }

    /** Returns the user id held by the token; throws if the token is missing, invalid or expired. */
    public static String parseToken(String authHeader) {
        if (authHeader == null) {
            throw new IllegalArgumentException("no token");
        }
        String token = authHeader.trim();
        if (token.startsWith("Bearer")) {
            token = token.substring("Bearer".length()).trim();
        }
        return Jwts.parserBuilder().setSigningKey(KEY).build()
                .parseClaimsJws(token).getBody().getSubject();
    }
}
