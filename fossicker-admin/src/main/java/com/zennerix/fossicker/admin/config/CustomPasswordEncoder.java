/*
 * Registers the Spring Security bean named passwordEncoder, which hashes with MD5Util.hgmd5. It
 * accepts a login when the stored string equals the hash of the raw input.
 */
package com.zennerix.fossicker.admin.config;

import com.zennerix.newidea.component.tools.MD5Util;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * 自定义密码算法
 */
@Component("passwordEncoder")
public class CustomPasswordEncoder implements PasswordEncoder {


    public String encode(CharSequence rawPassword) {
        return MD5Util.hgmd5(rawPassword.toString());
    }

    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        // A null stored hash throws NullPointerException, because equals is called on it.
        return encodedPassword.equals(MD5Util.hgmd5(rawPassword.toString()));
    }

}
