package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app calls (v1 {status, message, data}, v2 {code, message, data}, the upload service
 * vod/ {code: 0 or non-zero, message, data}) from state held
 * in memory ({@link Store}, seeded from seed.json), and serves the media files it names and the
 * files uploaded to it.
 */
public class Backend {

    /** What an endpoint answers when it refuses: the envelope's status (v1) or code (v2). */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Api {
        Object handle(Req req) throws Exception;
    }

    /** A request's parameters: the query string, a urlencoded form or the text parts of a multipart form. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, java.util.List<String>> multi = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The session token the app sent (header "token"), or null. */
        public String token;
        /** Headers to send with the answer. */
        public final Map<String, String> answerHeaders = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(0, "missing " + name);
            }
            return value;
        }

        public int getInt(String name, int defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }

        void put(String name, String value) {
            params.put(name, value);
            multi.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(value);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static Backend instance;

    public final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer server;
    /** The SMS gateway: gets each text the backend sends to a phone, (phone, text). */
    public volatile java.util.function.BiConsumer<String, String> sms = (phone, text) -> { };
    /** The requests being answered now. */
    public final AtomicInteger busy = new AtomicInteger();

    /** The one backend of this process, started on a free port of 127.0.0.1 on first use. */
    public static synchronized Backend get() {
        if (instance == null) {
            instance = new Backend();
            instance.start(0);
        }
        return instance;
    }

    Backend() {
        Pages.register(this);
        Home.register(this);
        Messages.register(this);
        Discover.register(this);
        Sso.register(this);
        Users.register(this);
        Videos.register(this);
        Profile.register(this);
        Music.register(this);
        Publish.register(this);
    }

    /** Registers an endpoint by its path, without leading or trailing slashes. */
    public void on(String path, Api api) {
        apis.put(trim(path), api);
    }

    public void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        store.base = url();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at, a bare origin ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String trim(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            String path = trim(exchange.getRequestURI().getPath());
            byte[] media = store.file(path);
            if (media != null) {
                send(exchange, 200, contentType(path), media);
                return;
            }
            Api api = apis.get(path);
            if (api == null) {
                send(exchange, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path);
            req.token = exchange.getRequestHeaders().getFirst("token");
            parseQuery(req, exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseQuery(req, new String(body, StandardCharsets.UTF_8));
            }
            boolean v2 = path.startsWith("v2.0/");
            JsonObject envelope = new JsonObject();
            Object data;
            int status;
            String message = "ok";
            try {
                synchronized (store) {
                    // a v1 token whose session has ended (signed out, expired): sign in again; sso/ makes and ends sessions
                    if (!v2 && !path.startsWith("sso/") && req.token != null && store.find("sessions", req.token) == null) {
                        throw new Fail(20, "请重新登录");
                    }
                    data = api.handle(req);
                }
                status = 1;
            } catch (Fail fail) {
                data = null;
                status = fail.status;
                message = fail.getMessage();
            }
            if (data instanceof Html) {
                send(exchange, 200, "text/html; charset=utf-8", ((Html) data).text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (v2) {
                envelope.addProperty("code", String.valueOf(status));
            } else if (path.startsWith("vod/")) {
                // the upload service: code 0 on success, never 0 on a refusal
                envelope.addProperty("code", status == 1 ? 0 : status == 0 ? -1 : status);
            } else {
                envelope.addProperty("status", status);
            }
            envelope.addProperty("message", message);
            envelope.add("data", GSON.toJsonTree(status == 1 && data == null ? "" : data));
            req.answerHeaders.forEach(exchange.getResponseHeaders()::set);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            busy.decrementAndGet();
        }
    }

    /** An answer sent as a web page instead of the JSON envelope. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(Req req, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body into its text parameters and its files (by part name). */
    private static void parseMultipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                req.files.put(name.group(1), bytes);
            } else {
                req.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
