/*
 * Wraps one shared Gson instance. toJson turns Gson's runtime errors into ApiException, while
 * fromJson lets them propagate unchanged.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.api.model.exception.ApiException;
import com.google.gson.Gson;

public class JsonSerializer {
    /**
     * Gson instances are thread-safe, so one instance serves every caller.
     */
    static final Gson GSON = new Gson();

    public static String toJson(Object value) throws ApiException {
        try {
            return GSON.toJson(value);
        } catch (RuntimeException e) {
            throw new ApiException(e.getMessage(), e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
