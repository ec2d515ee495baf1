package stubapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the school's API server (no real one can be had): a small working server on this
 * machine that answers every endpoint the app calls, from the seed data in seed.json, keeping
 * state in memory (a login makes a token; what is added is there on the next read) and checking
 * what the real one would (missing token, empty fields). The app reaches it through the one
 * setting of io.dcloud.chengmei.base.net.RxJavaDataImp (system property chengmei.api).
 *
 * Run alone: java -cp ... stubapi.StubApiServer [port]
 */
public class StubApiServer implements AutoCloseable {
    /** One endpoint: answers a request with a JSON value (or a byte[] for a file). */
    public interface Handler {
        Object handle(Request request);
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    public final Store store;

    public StubApiServer(int port) throws IOException {
        store = new Store(Store.loadSeed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        Routes.registerAll(this);
        server.start();
    }

    /** Starts on a free port and points the app at it (the chengmei.api setting). */
    public static StubApiServer startForApp() throws IOException {
        StubApiServer server = new StubApiServer(0);
        System.setProperty("chengmei.api", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An exact path, or "/dir/*" for every file under /dir/. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                // "/dir/*" serves any file under /dir/
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (handler == null) {
                status = 404;
                answer = Store.fail(404, "no such endpoint: " + exchange.getRequestURI().getPath());
            } else {
                answer = handler.handle(new Request(exchange, store));
            }
        } catch (Request.Refused refused) {
            answer = refused.answer;
        } catch (RuntimeException e) {
            status = 500;
            answer = Store.fail(500, String.valueOf(e));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "application/octet-stream";
        } else {
            body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: its headers, and its parameters from the query, a form, a JSON or a multipart body. */
    public static class Request {
        /** Thrown to answer at once, e.g. when the token is missing. */
        public static class Refused extends RuntimeException {
            final Object answer;

            public Refused(Object answer) {
                super(null, null, false, false);
                this.answer = answer;
            }
        }

        public final String path;
        public final String method;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;
        private final Store store;

        Request(HttpExchange exchange, Store store) throws RuntimeException {
            this.exchange = exchange;
            this.store = store;
            this.path = exchange.getRequestURI().getPath();
            this.method = exchange.getRequestMethod();
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readBody(exchange);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json")) {
                JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if (json != null) {
                    json.forEach((k, v) -> params.put(k, v == null ? null : String.valueOf(v)));
                }
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readBody(HttpExchange exchange) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** An integer parameter, or the default when missing or not a number. */
        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A parameter that must be there and not empty; refused as the real server does otherwise. */
        public String required(String name, String message) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refused(Store.fail(1, message));
            }
            return value.trim();
        }

        /** The student that the Authorization token belongs to; refused with error_code -5 otherwise. */
        public JSONObject student() {
            JSONObject student = store.studentByToken(header("Authorization"));
            if (student == null) {
                throw new Refused(Store.loginExpired());
            }
            return student;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubApiServer server = new StubApiServer(port);
        System.out.println("Stub API server on " + server.url() + " (set -Dchengmei.api=" + server.url() + ")");
        Thread.currentThread().join();
    }
}
