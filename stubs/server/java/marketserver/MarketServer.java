/* Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the calls of
 * api/MarketApiService with ApiResult JSON (code, success, message, result), keeping its state in
 * memory while it runs. Endpoint logic is in Market; starting data comes from stubs/server/data.json. */
package marketserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MarketServer {

    /** A refused call: answered with code 1001, success false and this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A call that needs a login and has no valid token: answered with HTTP 401. */
    static class Unauthorized extends RuntimeException {
    }

    /** One incoming call, with its form/query fields, JSON body, uploaded file and path variables. */
    static class Req {
        String method;
        String path;
        String[] segs;
        final Map<String, String> params = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        JsonObject json;
        byte[] file;
        String fileType;
        String token;
        JsonObject user;

        String p(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null) throw new Fail("缺少参数 " + name);
            return v;
        }

        int page() {
            return intOr(p("pageNumber"), 1);
        }

        int size() {
            return intOr(p("pageSize"), 10);
        }

        JsonObject body() {
            if (json == null) throw new Fail("请求内容为空");
            return json;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final String[] parts;
        final boolean login;
        final Handler handler;

        Route(String method, String pattern, boolean login, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.login = login;
            this.handler = handler;
        }

        boolean matches(Req r) {
            if (!method.equals(r.method)) return false;
            String[] p = r.segs;
            if (p.length != parts.length) return false;
            for (int i = 0; i < p.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(p[i])) return false;
            }
            for (int i = 0; i < p.length; i++) {
                if (parts[i].equals("*")) r.vars.add(p[i]);
            }
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Market market;
    private final List<Route> routes = new ArrayList<>();
    private final String base;

    private MarketServer(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        market = new Market(data, this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the given port (0 = a free port) with stubs/server/data.json. */
    public static MarketServer start(int port) {
        return start(port, "stubs/server/data.json");
    }

    public static MarketServer start(int port, String dataFile) {
        try {
            return new MarketServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code sent to a phone (for tests: what its owner would read). */
    public String smsCode(String phone) {
        synchronized (market) {
            return market.smsCode(phone);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** A stored record (for tests: a change to it shows in the replies, as a back office's change would). */
    public JsonObject record(String table, String key, String value) {
        synchronized (market) {
            return market.record(table, key, value);
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        String data = args.length > 1 ? args[1] : "stubs/server/data.json";
        MarketServer server = start(port, data);
        System.out.println("market server listening on " + server.base + "/ (data " + data + ")");
    }

    void route(String method, String pattern, boolean login, Handler handler) {
        routes.add(new Route(method, pattern, login, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            r.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            r.path = raw.startsWith("/") ? raw.substring(1) : raw;
            r.segs = r.path.split("/", -1);
            for (int i = 0; i < r.segs.length; i++) r.segs[i] = decode(r.segs[i].replace("+", "%2B"));
            r.path = String.join("/", r.segs);
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            readBody(ex, r);
            r.token = ex.getRequestHeaders().getFirst("token");
            if (r.method.equals("GET") && r.path.startsWith("img/")) {
                out = png(r.path.substring(4));
                type = "image/png";
            } else if (r.method.equals("GET") && r.path.startsWith("files/")) {
                Object[] f = market.file(r.path.substring(6));
                if (f == null) {
                    status = 404;
                    out = reply(404, false, "no such file", null);
                } else {
                    out = (byte[]) f[0];
                    type = (String) f[1];
                }
            } else if (r.method.equals("GET") && r.path.startsWith("h5/")) {
                out = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + market.h5(r.path.substring(3))
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Route route = null;
                for (Route candidate : routes) {
                    r.vars.clear();
                    if (candidate.matches(r)) {
                        route = candidate;
                        break;
                    }
                }
                if (route == null) {
                    status = 404;
                    out = reply(404, false, "no such endpoint: " + r.method + " /" + r.path, null);
                } else {
                    synchronized (market) {
                        r.user = market.userByToken(r.token);
                        if (route.login && r.user == null) throw new Unauthorized();
                        out = reply(200, true, "操作成功", route.handler.handle(r));
                    }
                }
            }
        } catch (Unauthorized e) {
            status = 401;
            out = reply(401, false, "请先登录", null);
        } catch (Fail e) {
            out = reply(1001, false, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = reply(500, false, String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The ApiResult JSON; paths of the server's own pictures and files become full URLs. */
    private byte[] reply(int code, boolean success, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("result", result == null ? null : prune(GSON.toJsonTree(result).deepCopy()));
        String json = GSON.toJson(o).replaceAll("\"/((?:img|files|h5)/[^\"]*)\"", "\"" + base + "/$1\"");
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** Drops the server's own bookkeeping fields (names starting with "_") from a reply. */
    private static JsonElement prune(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) prune(x);
        } else if (e.isJsonObject()) {
            java.util.Iterator<Map.Entry<String, JsonElement>> it = e.getAsJsonObject().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> x = it.next();
                if (x.getKey().startsWith("_")) it.remove();
                else prune(x.getValue());
            }
        }
        return e;
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (ct.startsWith("multipart/")) {
            multipart(body, ct, r);
        } else {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        }
    }

    /** Reads form fields and the first file of a multipart body, descending into nested multiparts. */
    private static void multipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null;
            String type = null;
            boolean isFile = false;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                    if (m.find()) name = m.group(1);
                    isFile = lower.contains("filename=");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (type != null && type.startsWith("multipart/")) {
                multipart(content, type, r);
            } else if (isFile || (type != null && !type.startsWith("text/plain"))) {
                if (r.file == null) {
                    r.file = content;
                    r.fileType = type == null ? "application/octet-stream" : type;
                }
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A 64x64 PNG of one colour, taken from the name's leading RRGGBB (else from its hash). */
    static byte[] png(String name) throws IOException {
        String hex = name.replaceAll("\\.png$", "");
        int rgb;
        if (hex.matches("[0-9a-fA-F]{6}.*")) rgb = Integer.parseInt(hex.substring(0, 6), 16);
        else rgb = hex.hashCode() & 0xffffff;
        int w = 64;
        int h = 64;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
        ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
