package stubs.servers;

import org.springframework.stereotype.Component;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tao words made by the Taobao union and fossicker-commodity stand-ins, each resolvable back
 * to the url it was made for (GET /taobao/tpwd/resolve).
 */
@Component
public class TaoWords {

    private final Map<String, String> words = new ConcurrentHashMap<>();

    public String create(String url) {
        String word = "￥" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(Integer.toHexString(url.hashCode()).getBytes(StandardCharsets.UTF_8)).substring(0, 8) + "￥";
        words.put(word, url);
        return word;
    }

    public String resolve(String word) {
        return words.getOrDefault(word, "");
    }
}
