package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the tracking-point collector (base.config.report-point-url): GET /point/report with
 * the client fields, e, ev and the extra keys as query parameters. Keeps each report under
 * service "point" and answers an empty 200, which the caller ignores.
 */
@RestController
public class PointReportServer {

    private final Received received;

    public PointReportServer(Received received) {
        this.received = received;
    }

    @GetMapping("/point/report")
    public ResponseEntity<Void> report(@RequestParam Map<String, String> params) {
        received.add("point", new LinkedHashMap<>(params));
        return ResponseEntity.ok().build();
    }
}
