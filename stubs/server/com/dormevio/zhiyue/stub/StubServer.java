// Stand-in for the app's backend, which can't be had: a small working server on 127.0.0.1 that
// keeps its state in memory, loaded at start from the seed files in stubs/server/seed/, and serves
// the endpoints the app calls. Refusals are {"code":<non-zero>,"message":...}.
// Run alone: java -cp <test class path> com.dormevio.zhiyue.stub.StubServer [port]   (0 = a free port)
package com.dormevio.zhiyue.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    /** One endpoint: the request's parameters in, a JSON reply (or raw bytes) out. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Exception;
    }

    /** A group of endpoints working on the shared state. */
    public interface Api {
        void register(StubServer server);
    }

    public static final Gson GSON = new Gson();

    /** The in-memory state: the merged seed files, one key per collection. */
    public final JsonObject state = new JsonObject();
    final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    /** Every request served, as "path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final HttpServer http;

    public StubServer(int port, File seedDir) throws IOException {
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            Arrays.sort(seeds);
            for (File seed : seeds) {
                JsonObject part = JsonParser.parseString(
                        new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    state.add(e.getKey(), e.getValue());
                }
            }
        }
        for (Api api : new Api[]{new CoreApi(), new AddressApi(), new OrderApi(), new ShopApi(),
                new ArticleApi(), new CommentPostApi(), new MessageApi(), new RegionApi()}) {
            api.register(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with the seed files of stubs/server/seed (or -Dstub.seed=DIR). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("stub.seed", "stubs/server/seed")));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + server.url());
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void serve(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestURI().getPath().substring(1) + (query == null ? "" : "?" + query));
            Map<String, String> params = parseForm(query);
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath().substring(1));
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            synchronized (state) {
                reply = endpoint.handle(params);
            }
        } catch (RefusedException e) {
            reply = fail(e.code, e.getMessage());
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e));
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type",
                reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Thrown by an endpoint to refuse the request with a code and a message. */
    public static class RefusedException extends Exception {
        final int code;

        public RefusedException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static JsonObject ok() {
        return fail(0, "ok");
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A required parameter, or a refusal naming it. */
    public static String require(Map<String, String> params, String name) throws RefusedException {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new RefusedException(1, "缺少参数 " + name);
        }
        return value;
    }

    public JsonArray array(String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    /** The element of {@code key} whose {@code idField} equals {@code id}, or a refusal. */
    public JsonObject find(String key, String idField, String id) throws RefusedException {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).getAsString().equals(id)) {
                return o;
            }
        }
        throw new RefusedException(2, "不存在: " + id);
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
