// Stand-in for the app's animation server (the maker's server cannot be had), used by the tests and the
// start example. A JDK-only HTTP server on 127.0.0.1 that answers api.AnimService's requests with the
// {code, msg, data} envelope from the JSON data files beside this class (server/<path with _ for />.json
// on the test class path) and serves the placeholder PNGs under server/images/.
//
// A data file is {"require": [...], "single": true|false, "items": [...]}. A request lacking a required
// parameter gets code 400 and a message naming it. Items are filtered by the request's parameters: an
// object item with a field of the parameter's name must hold the sent value (so "model", "soft", "user"
// and the like filter; items without the field suit every request). An item {"value": x, ...} answers x.
// "single" answers the first matching item instead of the list. "{base}" in the files becomes this
// server's address.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The base URL to give api.AnimService, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                byte[] png = read(path);
                send(exchange, png == null ? 404 : 200, "image/png", png);
                return;
            }
            byte[] file = read(path.replace('/', '_') + ".json");
            if (file == null) {
                send(exchange, 404, "text/plain", null);
                return;
            }
            String base = url().substring(0, url().length() - 1);
            Map<?, ?> data = (Map<?, ?>) new Json(new String(file, StandardCharsets.UTF_8).replace("{base}", base)).value();
            String body = Json.write(answer(data, query(exchange.getRequestURI().getRawQuery())));
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> answer(Map<?, ?> data, Map<String, String> params) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object require = data.get("require");
        if (require != null) {
            for (Object name : (List<?>) require) {
                String value = params.get(name);
                if (value == null || value.isEmpty()) {
                    envelope.put("code", 400);
                    envelope.put("msg", "missing parameter: " + name);
                    envelope.put("data", null);
                    return envelope;
                }
            }
        }
        List<Object> matching = new ArrayList<>();
        for (Object item : (List<?>) data.get("items")) {
            if (matches(item, params)) {
                matching.add(item instanceof Map && ((Map<?, ?>) item).containsKey("value")
                        ? ((Map<?, ?>) item).get("value") : item);
            }
        }
        envelope.put("code", 200);
        envelope.put("msg", "ok");
        envelope.put("data", Boolean.TRUE.equals(data.get("single"))
                ? (matching.isEmpty() ? null : matching.get(0)) : matching);
        return envelope;
    }

    private static boolean matches(Object item, Map<String, String> params) {
        if (!(item instanceof Map)) {
            return true;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            Object field = ((Map<?, ?>) item).get(param.getKey());
            if (field != null && !String.valueOf(field instanceof BigDecimal
                    ? ((BigDecimal) field).toPlainString() : field).equals(param.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** A data file or image beside this class, or null. */
    private static byte[] read(String name) throws IOException {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** The little JSON this server needs: objects, arrays, strings, numbers, true, false, null. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                do {
                    skipSpace();
                    String key = (String) value();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                return list;
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder();
                pos++;
                while ((c = text.charAt(pos++)) != '"') {
                    if (c == '\\') {
                        c = text.charAt(pos++);
                        switch (c) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                            default: sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            return new BigDecimal(text.substring(start, pos));
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private void expect(char c) {
            if (text.charAt(pos++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (pos - 1));
            }
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder sb = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    sb.append(sb.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return sb.append('}').toString();
            } else if (value instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    sb.append(sb.length() > 1 ? "," : "").append(write(item));
                }
                return sb.append(']').toString();
            } else if (value instanceof String) {
                StringBuilder sb = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                return sb.append('"').toString();
            } else if (value instanceof BigDecimal) {
                return ((BigDecimal) value).toPlainString();
            }
            return String.valueOf(value);
        }
    }
}
