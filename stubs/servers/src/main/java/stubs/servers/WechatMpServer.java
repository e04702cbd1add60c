/*
 * Answers the official-account endpoints with values built from the request, such as token-<appid>
 * and oauth-<code>, and records each call through keep before answering.
 */
package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the WeChat official-account API (api.weixin.qq.com, reached through
 * thirdparty.wechat.api-host): access token, JS-SDK ticket, web OAuth (code -> token -> user info),
 * user info, menu creation and template messages. Answers in WeChat's JSON with values derived from
 * the request; keeps every call under service "wechat-mp".
 */
@RestController
public class WechatMpServer {

    private final Received received;

    public WechatMpServer(Received received) {
        this.received = received;
    }

    private void keep(String api, Map<String, String> params, String body) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("api", api);
        call.putAll(params);
        if (body != null) {
            call.put("body", body);
        }
        received.add("wechat-mp", call);
    }

    /**
     * Any appid and secret get a token here, while WeChat checks the credentials and answers with
     * an errcode when they are wrong.
     */
    @GetMapping("/cgi-bin/token")
    public Map<String, Object> token(@RequestParam Map<String, String> params) {
        keep("token", params, null);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", "token-" + params.get("appid"));
        answer.put("expires_in", 7200);
        return answer;
    }

    @GetMapping("/cgi-bin/ticket/getticket")
    public Map<String, Object> ticket(@RequestParam Map<String, String> params) {
        keep("ticket", params, null);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", 0);
        answer.put("errmsg", "ok");
        answer.put("ticket", "ticket-" + params.get("access_token"));
        answer.put("expires_in", 7200);
        return answer;
    }

    @GetMapping("/sns/oauth2/access_token")
    public Map<String, Object> oauth2(@RequestParam Map<String, String> params) {
        keep("oauth2", params, null);
        String code = params.get("code");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (code == null || code.startsWith("invalid")) {
            answer.put("errcode", 40029);
            answer.put("errmsg", "invalid code");
            return answer;
        }
        answer.put("access_token", "oauth-" + code);
        answer.put("expires_in", 7200);
        answer.put("refresh_token", "refresh-" + code);
        answer.put("openid", "openid-" + params.get("appid") + "-" + code);
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", "unionid-" + code);
        return answer;
    }

    @GetMapping("/sns/userinfo")
    public Map<String, Object> snsUserInfo(@RequestParam Map<String, String> params) {
        keep("userinfo", params, null);
        return user(params.get("openid"), String.valueOf(params.get("access_token")).replaceFirst("^oauth-", ""));
    }

    @GetMapping("/cgi-bin/user/info")
    public Map<String, Object> userInfo(@RequestParam Map<String, String> params) {
        keep("user-info", params, null);
        Map<String, Object> answer = user(params.get("openid"), params.get("openid"));
        answer.put("subscribe", 1);
        return answer;
    }

    private Map<String, Object> user(String openid, String unionSeed) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("openid", openid);
        answer.put("nickname", "nick-" + openid);
        answer.put("sex", 1);
        answer.put("headimgurl", "http://localhost/head/" + openid + ".png");
        answer.put("unionid", "unionid-" + unionSeed);
        return answer;
    }

    /**
     * Any menu body is accepted with errcode 0, while WeChat validates the menu JSON and rejects a
     * malformed one.
     */
    @PostMapping("/cgi-bin/menu/create")
    public Map<String, Object> menu(@RequestParam Map<String, String> params, @RequestBody String body) {
        keep("menu", params, body);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", 0);
        answer.put("errmsg", "ok");
        return answer;
    }

    @PostMapping("/cgi-bin/message/template/send")
    public Map<String, Object> template(@RequestParam Map<String, String> params, @RequestBody String body) {
        keep("template", params, body);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", 0);
        answer.put("errmsg", "ok");
        answer.put("msgid", Math.abs((long) body.hashCode()));
        return answer;
    }
}
