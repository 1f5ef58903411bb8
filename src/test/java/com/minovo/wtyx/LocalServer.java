/*
 * Binds an HttpServer to a free loopback port and routes every path to handle. handle logs each
 * request and replies from a per-path queue of status and body. close stops the server without
 * waiting.
 */
package com.minovo.wtyx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tests' own HTTP server on this machine: answers each path as the test says and keeps what it was asked. */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Deque<Object[]>> answers = new HashMap<>();
    /** "METHOD /path?query body" of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Queues an answer for path; the last one queued is given again and again. */
    public synchronized void answer(String path, int status, byte[] body) {
        answers.computeIfAbsent(path, p -> new ArrayDeque<>()).add(new Object[]{status, body});
    }

    public void answer(String path, int status, String body) {
        answer(path, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        Object[] answer;
        synchronized (this) {
            // Answers are matched by path alone, so the query string does not change which queue
            // is used.
            Deque<Object[]> queue = answers.get(exchange.getRequestURI().getPath());
            // While more than one answer is queued, the front one is taken off. The last one stays
            // and is only peeked, so it repeats. For example, queuing 500 then 200 gives 500 to
            // the first request and 200 to all later ones. A path with nothing queued gets 404
            // with an empty body.
            answer = queue == null ? new Object[]{404, new byte[0]} : queue.size() > 1 ? queue.poll() : queue.peek();
        }
        byte[] bytes = (byte[]) answer[1];
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
