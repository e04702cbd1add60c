package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the ad platforms' conversion callbacks: Toutiao, Kuaishou, Tuia, Doumeng, Weibo
 * (Fensitong) and the BXM monitors at the hosts the code names (reached as /{host}/{path}, see the
 * component OKHttpService), plus /advert/callback/{platform} for the callback URLs that come with a
 * click (QTT, BXM click, 360). Keeps each call (path, query, Authorization header) under service
 * "advert" and answers a success in the platform's JSON, which the program only logs.
 * Also the Fensitong (Weibo ads) OAuth token endpoints, answering tokens derived from the code sent;
 * kept under service "fensitong".
 */
@RestController
public class AdPlatformServer {

    private final Received received;

    public AdPlatformServer(Received received) {
        this.received = received;
    }

    @GetMapping({"/ad.toutiao.com/track/activate/", "/ad.partner.gifshow.com/track/activate",
            "/activity.tuia.cn/log/effect/v2", "/openapi.bayimob.com/openApi/deepTranslate/v2",
            "/api.biz.weibo.com/track/activate", "/api.adplatform.example/dting/monitor/appActivate",
            "/api.adtracker.example/dting/monitor/appActivate", "/advert/callback/{platform}"})
    public Map<String, Object> callback(HttpServletRequest request, @RequestParam Map<String, String> params,
                                        @RequestHeader(value = "Authorization", required = false) String authorization) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("path", request.getRequestURI());
        call.putAll(params);
        if (authorization != null) {
            call.put("authorization", authorization);
        }
        received.add("advert", call);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("errno", 0);
        answer.put("result", 1);
        answer.put("msg", "success");
        return answer;
    }

    @GetMapping({"/fensitong/oauth2/access_token", "/fensitong/oauth2/refresh_token"})
    public Map<String, Object> token(HttpServletRequest request, @RequestParam Map<String, String> params) {
        Map<String, Object> call = new LinkedHashMap<>(params);
        call.put("path", request.getRequestURI());
        received.add("fensitong", call);
        String seed = params.containsKey("code") ? params.get("code") : params.get("refresh_token");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", "fst-access-" + seed);
        answer.put("expires_in", 3600);
        answer.put("refresh_token", "fst-refresh-" + seed);
        answer.put("refresh_expires_in", 86400);
        return answer;
    }
}
