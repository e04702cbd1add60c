package stubs.servers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the 试玩零花 (SWLH) app-wall API (activity.config.external.swlh-api-url):
 * GET /swlh/api/applist?channel=…&imei=…&uid=… answers the JSON array of apps the device may try, in
 * the provider's fields (adid, adname, intro, first_des, appsize, pagename, imgurl, showmoney, stoptime,
 * ustatus, unit, adlink). The apps are derived from the request: two per device, their ids and rewards
 * computed from the imei, the download links carrying the uid; without an imei or uid the answer is [].
 * Keeps each call under service "swlh".
 */
@RestController
public class SwlhServer {

    private final Received received;

    public SwlhServer(Received received) {
        this.received = received;
    }

    @GetMapping("/swlh/api/applist")
    public List<Map<String, Object>> appList(HttpServletRequest request, @RequestParam Map<String, String> params) {
        received.add("swlh", new LinkedHashMap<>(params));
        String imei = params.get("imei");
        String uid = params.get("uid");
        List<Map<String, Object>> apps = new ArrayList<>();
        if (imei == null || imei.isEmpty() || uid == null || uid.isEmpty()) {
            return apps;
        }
        String base = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + "/swlh";
        for (int i = 1; i <= 2; i++) {
            long adid = Math.abs((long) (imei + "#" + i).hashCode()) % 1_000_000L + 1;
            long cents = 50 + adid % 450;
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("adid", adid);
            app.put("adname", "试玩应用" + adid);
            app.put("intro", "下载注册并试玩" + i + "分钟");
            app.put("first_des", "首次试玩奖励" + cents / 100 + "." + String.format("%02d", cents % 100) + "元");
            app.put("appsize", (10 + adid % 90) + "MB");
            app.put("pagename", "com.swlh.app" + adid);
            app.put("imgurl", base + "/img/" + adid + ".png");
            app.put("showmoney", cents / 100 + "." + String.format("%02d", cents % 100));
            app.put("stoptime", "2099-12-31 23:59:59");
            app.put("ustatus", "0");
            app.put("unit", "元");
            app.put("adlink", base + "/download/" + adid + "?uid=" + uid + "&channel=" + params.get("channel"));
            apps.add(app);
        }
        return apps;
    }
}
