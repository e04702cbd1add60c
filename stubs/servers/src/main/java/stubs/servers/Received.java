/*
 * Collects calls per service name under one lock; list returns a copy, clear drops the service's
 * list.
 */
package stubs.servers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * What each stand-in service was sent, by service name: GET /received/{service} lists it,
 * DELETE /received/{service} forgets it.
 */
@RestController
public class Received {

    private final Map<String, List<Object>> calls = new ConcurrentHashMap<>();

    public synchronized void add(String service, Object call) {
        calls.computeIfAbsent(service, k -> new ArrayList<>()).add(call);
    }

    @GetMapping("/received/{service}")
    public synchronized List<Object> list(@PathVariable String service) {
        return new ArrayList<>(calls.getOrDefault(service, new ArrayList<>()));
    }

    @DeleteMapping("/received/{service}")
    public synchronized void clear(@PathVariable String service) {
        calls.remove(service);
    }
}
