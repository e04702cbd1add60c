package stubs.servers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for Chuanglan's one-key login (flash SDK) token exchange: POST {base}/chuanglan/open/flashsdk/mobile-query
 * with the form fields token, appId, encryptType and sign. Answers in Chuanglan's format,
 * {"code":"200000","data":{"mobileName":...}}, the phone AES/CBC encrypted (hex) with key = first 16 and
 * iv = last 16 characters of MD5(appKey). The phone is derived from the token: a token that ends in 11 digits
 * gives those digits, any other token "139" plus 8 digits of its hash. An unknown appId gets code 400001.
 * Keeps each call under service "chuanglan-flash".
 */
@RestController
public class ChuanglanFlashServer {

    private final Received received;
    private final Keys keys;

    public ChuanglanFlashServer(Received received, Keys keys) {
        this.received = received;
        this.keys = keys;
    }

    @PostMapping("/chuanglan/open/flashsdk/mobile-query")
    public Map<String, Object> mobileQuery(@RequestParam Map<String, String> form) throws Exception {
        received.add("chuanglan-flash", new LinkedHashMap<>(form));
        Map<String, Object> answer = new LinkedHashMap<>();
        String appKey = keys.getAppKeys().get(form.get("appId"));
        String token = form.getOrDefault("token", "");
        if (appKey == null || token.isEmpty()) {
            answer.put("code", "400001");
            answer.put("message", "appId or token invalid");
            return answer;
        }
        String phone = token.matches(".*\\d{11}$") ? token.substring(token.length() - 11)
                : "139" + String.format("%08d", Math.abs((long) token.hashCode()) % 100_000_000L);
        String key = md5(appKey);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(16).getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(phone.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobileName", hex.toString());
        answer.put("code", "200000");
        answer.put("data", data);
        return answer;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The app keys Chuanglan holds for each appId (the same pairs as the biz program's user.chuanglan-app-id-des). */
    @Component
    @ConfigurationProperties(prefix = "chuanglan")
    public static class Keys {
        private Map<String, String> appKeys = new LinkedHashMap<>();

        public Map<String, String> getAppKeys() {
            return appKeys;
        }

        public void setAppKeys(Map<String, String> appKeys) {
            this.appKeys = appKeys;
        }
    }
}
