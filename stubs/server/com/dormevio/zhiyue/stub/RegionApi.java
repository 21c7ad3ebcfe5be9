// Part of the backend stand-in (see StubServer): regions and second-hand goods.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The app config; a portal's regions (5 a page, nearest first for a location), their search and
 * the user's region (a closed one is refused); a clip's second-hand goods, filtered, sorted and
 * paged by offset, and their type tree.
 */
class RegionApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
        JsonObject user = server.state.getAsJsonObject("user");
        for (JsonElement e : server.array("portalRegions")) {
            if (!user.has("region") && e.getAsJsonObject().get("id").equals(server.state.get("userRegionId"))) {
                user.add("region", view(e.getAsJsonObject(), 0));
            }
        }
        server.on("app/config", params -> server.state.get("appConfig"));
        server.on("regions", params -> {
            String lbs = params.getOrDefault("lbs", "");
            double[] at = null;
            if (!lbs.isEmpty()) {
                try {
                    at = new double[]{Double.parseDouble(lbs.split(",")[0]), Double.parseDouble(lbs.split(",")[1])};
                } catch (RuntimeException ex) {
                    throw new StubServer.RefusedException(3, "定位信息无效");
                }
            }
            List<JsonObject> list = regions(server, params, "", at);
            if (at != null) {
                list.sort(Comparator.comparingInt(r -> r.get("distance").getAsInt()));
            }
            int from = Integer.parseInt(params.getOrDefault("next", "0"));
            JsonObject page = page(list, from, 5);
            if (from + 5 < list.size()) {
                page.addProperty("next", String.valueOf(from + 5));
            }
            return page;
        });
        server.on("regions/search", params ->
                page(regions(server, params, StubServer.require(params, "keyword"), null), 0, 100));
        server.on("user/region", params -> {
            JsonObject r = server.find("portalRegions", "id", StubServer.require(params, "regionId"));
            if (r.has("closed")) {
                throw new StubServer.RefusedException(4, "该地区暂未开放");
            }
            user.add("region", view(r, 0));
            return user.get("region");
        });
        server.on("second_hands/types", params -> {
            StubServer.require(params, "clipId");
            return server.array("secondHandTypes");
        });
        server.on("second_hands", params -> goods(server, params, ""));
        server.on("second_hands/search", params -> goods(server, params, StubServer.require(params, "keyword")));
    }

    /** The portal's regions whose name holds the keyword, with their distance from {@code at} (lng, lat). */
    static List<JsonObject> regions(StubServer server, Map<String, String> params, String keyword, double[] at)
            throws StubServer.RefusedException {
        String appId = StubServer.require(params, "appId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.array("portalRegions")) {
            JsonObject r = e.getAsJsonObject();
            if (appId.equals(r.get("portal").getAsString()) && r.get("name").getAsString().contains(keyword)) {
                double dx = at == null ? 0 : (r.get("lng").getAsDouble() - at[0]) * Math.cos(Math.toRadians(at[1])) * 111320;
                double dy = at == null ? 0 : (r.get("lat").getAsDouble() - at[1]) * 110540;
                list.add(view(r, (int) Math.round(Math.sqrt(dx * dx + dy * dy))));
            }
        }
        return list;
    }

    static JsonObject view(JsonObject r, int distance) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "name", "appId"}) {
            v.add(key, r.get(key));
        }
        v.addProperty("distance", distance);
        return v;
    }

    static JsonObject page(List<JsonObject> list, int from, int size) {
        JsonArray items = new JsonArray();
        list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())).forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("items", items);
        return page;
    }

    static JsonObject goods(StubServer server, Map<String, String> p, String keyword) throws Exception {
        String clipId = StubServer.require(p, "clipId");
        int min = Integer.parseInt(p.getOrDefault("minPrice", "0"));
        int max = Integer.parseInt(p.getOrDefault("maxPrice", "" + Integer.MAX_VALUE));
        if (min > max) {
            throw new StubServer.RefusedException(3, "价格区间不正确");
        }
        String typeId = p.getOrDefault("typeId", "");
        String areaId = p.getOrDefault("areaId", "");
        String tradeType = p.getOrDefault("tradeType", "0");
        String flag = p.getOrDefault("filterFlag", "0");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.array("secondHands")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            for (JsonElement t : server.array("secondHandTypes")) {
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("children")) {
                    if (c.getAsJsonObject().get("id").equals(g.get("typeId"))) {
                        g.add("typeName", c.getAsJsonObject().get("name"));
                        g.add("parentTypeId", t.getAsJsonObject().get("id"));
                    }
                }
            }
            int price = g.get("price").getAsInt();
            if (clipId.equals(g.get("clipId").getAsString()) && g.get("title").getAsString().contains(keyword)
                    && (typeId.isEmpty() || typeId.equals(g.get("typeId").getAsString())
                    || typeId.equals(g.get("parentTypeId").getAsString()))
                    && (areaId.isEmpty() || areaId.equals(g.get("areaId").getAsString()))
                    && ("0".equals(tradeType) || tradeType.equals(g.get("tradeType").getAsString()))
                    && (!p.containsKey("isNew") || p.get("isNew").equals(g.get("isNew").getAsString()))
                    && price >= min && price <= max && ("0".equals(flag) || flag.equals(g.get("flag").getAsString()))) {
                g.addProperty("image", "file?name=goods.png");
                g.add("areaName", server.find("portalRegions", "id", g.get("areaId").getAsString()).get("name"));
                hits.add(g);
            }
        }
        hits.sort("price".equals(p.get("sortType")) ? Comparator.comparingInt(g -> g.get("price").getAsInt())
                : Comparator.comparingInt((JsonObject g) -> -g.get("time").getAsInt()));
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        JsonObject page = page(hits, offset, size);
        page.addProperty("next", offset + size < hits.size() ? offset + size : 0);
        return page;
    }
}
