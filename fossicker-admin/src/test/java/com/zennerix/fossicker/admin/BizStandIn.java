package com.zennerix.fossicker.admin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import org.springframework.util.StreamUtils;

/** Answers in fossicker-biz's place on port 8096 (tests of the Feign calls point fossicker-biz there) and keeps what it was sent. */
public class BizStandIn {

    public static final String URI_PROPERTY = "spring.cloud.discovery.client.simple.instances.fossicker-biz[0].uri=http://localhost:8096";

    private final HttpServer server;

    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public BizStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(8096), 0);
        server.start();
    }

    /** Answers the path with the JSON the function gives for the request (its query string). */
    public BizStandIn answer(String path, Function<String, String> body) {
        server.createContext(path, exchange -> reply(exchange, body.apply(exchange.getRequestURI().getQuery())));
        return this;
    }

    private void reply(HttpExchange exchange, String body) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        received.computeIfAbsent(uri, k -> new CopyOnWriteArrayList<>())
                .add(StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8)
                        + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery()));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public List<String> received(String path) {
        return received.getOrDefault(path, new CopyOnWriteArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }
}
