// Part of the backend stand-in (see StubServer): regions and second-hand goods (issues 12, 13).
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The app config, the portals' regions (5 a page, nearest first for a location; a closed region
 * can't be set), the user's region, and second-hand goods with their type tree.
 */
class RegionApi implements StubServer.Api {
    static final int REGION_PAGE = 5;

    @Override
    public void register(StubServer server) {
        JsonObject user = server.state.getAsJsonObject("user");
        for (JsonElement e : server.array("portalRegions")) {
            if (user != null && !user.has("region") && server.state.has("userRegionId")
                    && e.getAsJsonObject().get("id").equals(server.state.get("userRegionId"))) {
                user.add("region", view(e.getAsJsonObject(), 0));
            }
        }
        server.on("app/config", params -> server.state.get("appConfig"));
        server.on("regions", params -> {
            String appId = StubServer.require(params, "appId");
            String lbs = params.get("lbs");
            double[] at = null;
            if (lbs != null && !lbs.isEmpty()) {
                try {
                    String[] p = lbs.split(",");
                    at = new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
                } catch (RuntimeException ex) {
                    throw new StubServer.RefusedException(3, "定位信息无效");
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.array("portalRegions")) {
                JsonObject r = e.getAsJsonObject();
                if (appId.equals(r.get("portal").getAsString())) {
                    list.add(view(r, at == null ? 0 : distance(r, at)));
                }
            }
            if (at != null) {
                list.sort(Comparator.comparingInt(r -> r.get("distance").getAsInt()));
            }
            int from = params.get("next") == null ? 0 : Integer.parseInt(params.get("next"));
            JsonObject page = new JsonObject();
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + REGION_PAGE); i++) {
                items.add(list.get(i));
            }
            page.add("items", items);
            if (from + REGION_PAGE < list.size()) {
                page.addProperty("next", String.valueOf(from + REGION_PAGE));
            }
            return page;
        });
        server.on("regions/search", params -> {
            String appId = StubServer.require(params, "appId");
            String keyword = StubServer.require(params, "keyword");
            JsonArray items = new JsonArray();
            for (JsonElement e : server.array("portalRegions")) {
                JsonObject r = e.getAsJsonObject();
                if (appId.equals(r.get("portal").getAsString()) && r.get("name").getAsString().contains(keyword)) {
                    items.add(view(r, 0));
                }
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            return page;
        });
        server.on("user/region", params -> {
            JsonObject r = server.find("portalRegions", "id", StubServer.require(params, "regionId"));
            if (r.has("closed") && r.get("closed").getAsBoolean()) {
                throw new StubServer.RefusedException(4, "该地区暂未开放");
            }
            user.add("region", view(r, 0));
            return user.get("region");
        });
        server.on("second_hands/types", params -> {
            StubServer.require(params, "clipId");
            return server.array("secondHandTypes");
        });
        server.on("second_hands", params -> goods(server, params, null));
        server.on("second_hands/search", params -> goods(server, params, StubServer.require(params, "keyword")));
    }

    static JsonObject view(JsonObject r, int distance) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "name", "appId"}) {
            v.add(key, r.get(key));
        }
        v.addProperty("distance", distance);
        return v;
    }

    static int distance(JsonObject r, double[] at) {
        double dx = (r.get("lng").getAsDouble() - at[0]) * Math.cos(Math.toRadians(at[1])) * 111320;
        double dy = (r.get("lat").getAsDouble() - at[1]) * 110540;
        return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
    }

    /** The clip's goods matching the filters and the keyword, newest (or cheapest) first, paged by offset. */
    static JsonObject goods(StubServer server, Map<String, String> p, String keyword) throws Exception {
        String clipId = StubServer.require(p, "clipId");
        int min = p.get("minPrice") == null ? 0 : Integer.parseInt(p.get("minPrice"));
        int max = p.get("maxPrice") == null ? Integer.MAX_VALUE : Integer.parseInt(p.get("maxPrice"));
        if (min > max) {
            throw new StubServer.RefusedException(3, "价格区间不正确");
        }
        int tradeType = Integer.parseInt(p.getOrDefault("tradeType", "0"));
        int flag = Integer.parseInt(p.getOrDefault("filterFlag", "0"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.array("secondHands")) {
            JsonObject g = e.getAsJsonObject();
            String typeId = g.get("typeId").getAsString();
            JsonObject parent = parentType(server, typeId);
            int price = g.get("price").getAsInt();
            if (clipId.equals(g.get("clipId").getAsString())
                    && (keyword == null || g.get("title").getAsString().contains(keyword))
                    && (blank(p.get("typeId")) || p.get("typeId").equals(typeId) || p.get("typeId").equals(parent.get("id").getAsString()))
                    && (blank(p.get("areaId")) || p.get("areaId").equals(g.get("areaId").getAsString()))
                    && (tradeType == 0 || tradeType == g.get("tradeType").getAsInt())
                    && (p.get("isNew") == null || Boolean.parseBoolean(p.get("isNew")) == g.get("isNew").getAsBoolean())
                    && price >= min && price <= max
                    && (flag == 0 || flag == g.get("flag").getAsInt())) {
                JsonObject item = g.deepCopy();
                item.addProperty("areaName", server.find("portalRegions", "id", g.get("areaId").getAsString()).get("name").getAsString());
                for (JsonElement c : parent.getAsJsonArray("children")) {
                    if (typeId.equals(c.getAsJsonObject().get("id").getAsString())) {
                        item.add("typeName", c.getAsJsonObject().get("name"));
                    }
                }
                hits.add(item);
            }
        }
        hits.sort("price".equals(p.get("sortType")) ? Comparator.comparingInt(g -> g.get("price").getAsInt())
                : Comparator.comparingInt((JsonObject g) -> g.get("time").getAsInt()).reversed());
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + size); i++) {
            items.add(hits.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("next", offset + size < hits.size() ? offset + size : 0);
        return page;
    }

    static JsonObject parentType(StubServer server, String typeId) throws StubServer.RefusedException {
        for (JsonElement t : server.array("secondHandTypes")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("children")) {
                if (typeId.equals(c.getAsJsonObject().get("id").getAsString())) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw new StubServer.RefusedException(2, "不存在: " + typeId);
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty();
    }
}
