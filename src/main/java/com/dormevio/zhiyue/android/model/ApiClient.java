/*
 * Sends each call as one blocking HttpURLConnection request to the base URL plus a path.
 * Parameters come as alternating names and values, which encode turns into a form string. request
 * returns the body text for a 200 reply and throws HttpException otherwise. parse then turns the
 * body into the requested type with Gson, rejecting replies with a non-zero code unless an
 * ActionMessage was asked for. download uses the same base URL rule and readAll loop but returns
 * raw bytes. The settings are read on every request, so a changed base URL applies from the next
 * call.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The one HTTP client of the app: form-encoded requests to the backend whose base URL is a
 * setting, JSON replies parsed into the meta classes.
 */
public class ApiClient {
    final AppSettings settings;
    final Gson gson = new Gson();

    public ApiClient(AppSettings settings) {
        this.settings = settings;
    }

    /** GET with name/value pairs as the query. */
    public <T> T get(String path, Type type, Object... params)
            throws HttpException, ApiExceptions.DataParserException {
        return parse(request("GET", path, params), type);
    }

    /** POST with name/value pairs as a form body. */
    public <T> T post(String path, Type type, Object... params)
            throws HttpException, ApiExceptions.DataParserException {
        return parse(request("POST", path, params), type);
    }

    /**
     * A reply with a non-zero code is a refusal: it is returned as it is when an ActionMessage
     * is asked for, and thrown as an HttpException with the server's message otherwise.
     */
    <T> T parse(String body, Type type) throws HttpException, ApiExceptions.DataParserException {
        try {
            JsonElement json = JsonParser.parseString(body);
            // Only a plain Class can count as an ActionMessage type here; a generic TypeToken type
            // such as a List is never treated as one.
            boolean action = type instanceof Class && ActionMessage.class.isAssignableFrom((Class<?>) type);
            if (!action && json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // For example, {"code":3,"message":"x"} requested as User throws
                // HttpException("x"), while the same reply requested as ActionMessage is returned
                // with code 3.
                if (object.has("code") && object.get("code").getAsInt() != 0) {
                    throw new HttpException(object.has("message") ? object.get("message").getAsString() : "error");
                }
            }
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
            throw new ApiExceptions.DataParserException("bad reply: " + body, e);
        }
    }

    String request(String method, String path, Object... params) throws HttpException {
        String form = encode(params);
        String url = settings.getBaseUrl() + path;
        // POST sends the same string as the body instead, and an empty GET form adds no "?".
        if ("GET".equals(method) && form.length() > 0) {
            url += "?" + form;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // Any status but 200 is an error, 201 and 204 included.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException("HTTP " + status + " " + path);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // I/O failures are rewrapped, so callers deal only with HttpException and
            // DataParserException.
            throw new HttpException(e.getMessage(), e);
        }
    }

    /** Downloads a file (an image, a voice clip) from an absolute URL or a backend path. */
    public byte[] download(String url) throws HttpException {
        // Same "http" prefix rule as ImageFetcher; other strings are backend paths.
        String full = url.startsWith("http") ? url : settings.getBaseUrl() + url;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setConnectTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpException("HTTP " + conn.getResponseCode() + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return readAll(in);
            }
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    static String encode(Object... params) {
        StringBuilder sb = new StringBuilder();
        // Reads the arguments in pairs. A trailing name without a value is ignored, and a pair
        // whose value is null is left out. For example, ("a",1,"b",null,"c","x y") gives
        // "a=1&c=x+y".
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(params[i]), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads until the end of the stream, where read returns -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
