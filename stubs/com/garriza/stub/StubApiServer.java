/*
 * StubApiServer: a small working stand-in for GarriZa's backend API ("backend/api on :8080" in the
 * app), which can't be had. JDK only (com.sun.net.httpserver), state kept in memory, bound to
 * 127.0.0.1. It speaks what com.garriza.sync.ApiClient sends:
 *   GET  /health                  {"status":"ok"}
 *   GET  /v1/speedtest/servers    {"servers":[{"id","region","host","load"}]}, read from the data
 *                                 file stubs/speedtest-servers.json (a JSON array)
 *   POST /v1/devices/register     {"deviceId","deviceSignature","phoneE164"} -> {"deviceId","deviceToken"};
 *                                 a new token replaces the device's old one
 *   POST /v1/sync/push            {"items":[{"id","type","updatedAt","payload"}]} -> {"applied":n};
 *                                 items are stored per device, a newer updatedAt wins
 *   GET  /v1/sync/pull?since=ms   {"items":[...]}: the device's items with updatedAt after since
 * Push and pull need "Authorization: Bearer <deviceToken>"; a missing or wrong token gets 401.
 * Errors answer {"error":"..."}.
 *
 * Start by hand from the project folder (JDK 17):
 *   java stubs/com/garriza/stub/StubApiServer.java [port, default 8080] [servers file]
 * then set the app's API base URL to http://127.0.0.1:<port>. Tests start it on a free port with
 * StubApiServer.start(0) (stubs/ is a test source root).
 */
package com.garriza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubApiServer {
    /** The data file, relative to the project folder (the working directory of tests and runs). */
    public static final Path DEFAULT_SERVERS = Paths.get("stubs", "speedtest-servers.json");

    private final HttpServer http;
    private final List<Object> servers;
    private final Map<String, String> deviceByToken = new HashMap<>();
    private final Map<String, String> tokenByDevice = new HashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> itemsByDevice = new HashMap<>();
    private final List<String> pushedTypes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public StubApiServer(int port, Path serversFile) throws IOException {
        servers = (List<Object>) Json.parse(Files.readString(serversFile, StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a stub on [port] (0: a free one) with the default data file. */
    public static StubApiServer start(int port) throws IOException {
        StubApiServer stub = new StubApiServer(port, DEFAULT_SERVERS);
        stub.http.start();
        return stub;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The servers of the data file, as parsed maps. */
    public List<Object> servers() {
        return servers;
    }

    /** The types of every item pushed so far, in arrival order, applied or not. */
    public synchronized List<String> pushedTypes() {
        return new ArrayList<>(pushedTypes);
    }

    /** The items stored for a device. */
    public synchronized List<Map<String, Object>> items(String deviceId) {
        return new ArrayList<>(itemsByDevice.getOrDefault(deviceId, Map.of()).values());
    }

    /** The device a token belongs to, or null. */
    public synchronized String deviceOf(String token) {
        return deviceByToken.get(token);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SERVERS;
        StubApiServer stub = new StubApiServer(port, file);
        stub.http.start();
        System.out.println("GarriZa stub API on " + stub.baseUrl() + " (" + stub.servers.size() + " speedtest servers from " + file + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        Object reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] answer = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex), body,
                    ex.getRequestHeaders().getFirst("Authorization"));
            status = (Integer) answer[0];
            reply = answer[1];
        } catch (IllegalArgumentException | ClassCastException e) {
            status = 400;
            reply = error("bad request: " + e.getMessage());
        }
        byte[] bytes = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object[] route(String method, String path, Map<String, String> query, String body, String auth) {
        switch (path) {
            case "/health":
                if (!method.equals("GET")) return notAllowed();
                return ok(Map.of("status", "ok"));
            case "/v1/speedtest/servers":
                if (!method.equals("GET")) return notAllowed();
                return ok(Map.of("servers", servers));
            case "/v1/devices/register":
                if (!method.equals("POST")) return notAllowed();
                return register(asMap(Json.parse(body)));
            case "/v1/sync/push":
            case "/v1/sync/pull": {
                String device = auth != null && auth.startsWith("Bearer ") ? deviceByToken.get(auth.substring(7).trim()) : null;
                if (device == null) return new Object[] {401, error("missing or wrong token")};
                if (path.endsWith("push")) {
                    if (!method.equals("POST")) return notAllowed();
                    return push(device, asMap(Json.parse(body)));
                }
                if (!method.equals("GET")) return notAllowed();
                return pull(device, Long.parseLong(query.getOrDefault("since", "0")));
            }
            default:
                return new Object[] {404, error("not found: " + path)};
        }
    }

    private Object[] register(Map<String, Object> req) {
        Object deviceId = req.get("deviceId");
        Object signature = req.get("deviceSignature");
        if (!(deviceId instanceof String) || ((String) deviceId).isBlank()
                || !(signature instanceof String) || ((String) signature).isBlank()) {
            return new Object[] {400, error("deviceId and deviceSignature are required")};
        }
        String old = tokenByDevice.get(deviceId);
        if (old != null) deviceByToken.remove(old);
        String token = UUID.randomUUID().toString();
        tokenByDevice.put((String) deviceId, token);
        deviceByToken.put(token, (String) deviceId);
        return ok(Map.of("deviceId", deviceId, "deviceToken", token));
    }

    private Object[] push(String device, Map<String, Object> req) {
        Object list = req.get("items");
        if (!(list instanceof List)) return new Object[] {400, error("items is required")};
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<?>) list) {
            Map<String, Object> item = asMap(o);
            if (!(item.get("id") instanceof String) || !(item.get("type") instanceof String)
                    || !(item.get("updatedAt") instanceof Number)) {
                return new Object[] {400, error("each item needs id, type and updatedAt")};
            }
            items.add(item);
        }
        Map<String, Map<String, Object>> stored = itemsByDevice.computeIfAbsent(device, d -> new LinkedHashMap<>());
        int applied = 0;
        for (Map<String, Object> item : items) {
            pushedTypes.add((String) item.get("type"));
            Map<String, Object> old = stored.get(item.get("id"));
            if (old == null || updatedAt(item) > updatedAt(old)) {
                stored.put((String) item.get("id"), item);
                applied++;
            }
        }
        return ok(Map.of("applied", applied));
    }

    private Object[] pull(String device, long since) {
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> item : itemsByDevice.getOrDefault(device, Map.of()).values()) {
            if (updatedAt(item) > since) changed.add(item);
        }
        changed.sort(Comparator.comparingLong(StubApiServer::updatedAt));
        return ok(Map.of("items", changed));
    }

    private static long updatedAt(Map<String, Object> item) {
        return ((Number) item.get("updatedAt")).longValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (!(o instanceof Map)) throw new IllegalArgumentException("a JSON object is expected");
        return (Map<String, Object>) o;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static Object[] ok(Object body) {
        return new Object[] {200, body};
    }

    private static Object[] notAllowed() {
        return new Object[] {405, error("method not allowed")};
    }

    private static Map<String, Object> error(String text) {
        return Map.of("error", text);
    }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw p.fail("trailing text");
            return v;
        }

        static String write(Object v) {
            StringBuilder out = new StringBuilder();
            write(v, out);
            return out.toString();
        }

        private static void write(Object v, StringBuilder out) {
            if (v == null) {
                out.append("null");
            } else if (v instanceof String) {
                out.append('"');
                for (char c : ((String) v).toCharArray()) {
                    switch (c) {
                        case '"': out.append("\\\""); break;
                        case '\\': out.append("\\\\"); break;
                        case '\n': out.append("\\n"); break;
                        case '\r': out.append("\\r"); break;
                        case '\t': out.append("\\t"); break;
                        default:
                            if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                            else out.append(c);
                    }
                }
                out.append('"');
            } else if (v instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (v instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object e : (List<?>) v) {
                    if (!first) out.append(',');
                    first = false;
                    write(e, out);
                }
                out.append(']');
            } else {
                out.append(v); // Number or Boolean
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) throw fail("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            space();
            if (peek('}')) return map;
            do {
                space();
                if (i >= s.length() || s.charAt(i) != '"') throw fail("a key is expected");
                String key = string();
                space();
                expect(':');
                map.put(key, value());
                space();
            } while (next(','));
            expect('}');
            return map;
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            space();
            if (peek(']')) return list;
            do {
                list.add(value());
                space();
            } while (next(','));
            expect(']');
            return list;
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (i >= s.length()) throw fail("unterminated string");
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw fail("bad escape");
                        out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: out.append(e); // \" \\ \/
                }
            }
        }

        private Number number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw fail("unexpected character");
            try {
                if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
                return Long.parseLong(n);
            } catch (NumberFormatException e) {
                throw fail("bad number " + n);
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private boolean next(char c) {
            space();
            return peek(c);
        }

        private void expect(char c) {
            space();
            if (!peek(c)) throw fail("'" + c + "' is expected");
        }

        private IllegalArgumentException fail(String why) {
            return new IllegalArgumentException("JSON at " + i + ": " + why);
        }
    }
}
