package stubs.servers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Unicom benefit-package files kept on OSS (thirdparty.config.wechat-oss-url /
 * app-oss-url): a JSON array of packages, each with items that link somewhere. One item of each file
 * links to the Taoqi365 site, whose links the program rewrites. Keeps each fetch under service "unicom".
 */
@RestController
public class UnicomPackageServer {

    private final Received received;

    public UnicomPackageServer(Received received) {
        this.received = received;
    }

    @GetMapping("/unicom/package/{client}.json")
    public List<Map<String, Object>> packages(@PathVariable String client) {
        received.add("unicom", client);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item("视频会员", "https://tq.jfshou.cn/h5/video?client=" + client));
        items.add(item("流量包", "https://m.unicom.example/flow?client=" + client));
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("title", "联通权益包（" + client + "）");
        pack.put("img", "https://m.unicom.example/" + client + ".png");
        pack.put("items", items);
        List<Map<String, Object>> packages = new ArrayList<>();
        packages.add(pack);
        return packages;
    }

    private Map<String, Object> item(String title, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("img", url + "&img=1");
        item.put("url", url);
        return item;
    }
}
