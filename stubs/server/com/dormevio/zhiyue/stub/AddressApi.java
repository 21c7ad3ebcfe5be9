// Part of the backend stand-in (see StubServer): the delivery addresses and the province/city/district tree.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The signed-in user's addresses (one default at most) and the area tree ("areas", parent "0" = provinces). */
class AddressApi implements StubServer.Api {
    int seq;

    @Override
    public void register(StubServer server) {
        server.on("address/list", params -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : server.array("addresses")) {
                if (userId(server).equals(e.getAsJsonObject().get("user_id").getAsString())) {
                    mine.add(e);
                }
            }
            return mine;
        });
        server.on("address/children", params -> {
            String parent = StubServer.require(params, "parent_id");
            JsonArray children = new JsonArray();
            for (JsonElement e : server.array("areas")) {
                if (parent.equals(e.getAsJsonObject().get("parent_id").getAsString())) {
                    children.add(e);
                }
            }
            return children;
        });
        server.on("address/default", params -> {
            makeDefault(server, own(server, params));
            return StubServer.ok();
        });
        server.on("address/delete", params -> {
            server.array("addresses").remove(own(server, params));
            return StubServer.ok();
        });
        server.on("address/save", params -> {
            boolean added = !params.containsKey("address_id");
            JsonObject a = added ? new JsonObject() : own(server, params);
            String phone = StubServer.require(params, "shipping_telephone");
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.RefusedException(3, "手机号码格式不正确");
            }
            JsonObject zone = area(server, StubServer.require(params, "zone_id"), "0");
            JsonObject city = area(server, StubServer.require(params, "city_id"), zone.get("id").getAsString());
            JsonObject region = area(server, StubServer.require(params, "region_id"), city.get("id").getAsString());
            a.addProperty("fullname", StubServer.require(params, "fullname"));
            a.addProperty("shipping_telephone", phone);
            a.addProperty("address", StubServer.require(params, "address"));
            put(a, "zone", zone);
            put(a, "city", city);
            put(a, "region", region);
            if (added) {
                a.addProperty("address_id", "new" + (++seq));
                a.addProperty("user_id", userId(server));
                server.array("addresses").add(a);
            }
            if ("true".equals(params.get("is_default"))) {
                makeDefault(server, a);
            } else {
                a.addProperty("is_default", false);
            }
            return StubServer.ok();
        });
    }

    static String userId(StubServer server) {
        return server.state.getAsJsonObject("user").get("userId").getAsString();
    }

    /** The address named by address_id, if it is the signed-in user's. */
    static JsonObject own(StubServer server, Map<String, String> params) throws StubServer.RefusedException {
        JsonObject a = server.find("addresses", "address_id", StubServer.require(params, "address_id"));
        if (!userId(server).equals(a.get("user_id").getAsString())) {
            throw new StubServer.RefusedException(4, "无权修改该地址");
        }
        return a;
    }

    /** The area with this id under this parent, or a refusal. */
    static JsonObject area(StubServer server, String id, String parentId) throws StubServer.RefusedException {
        JsonObject node = server.find("areas", "id", id);
        if (!parentId.equals(node.get("parent_id").getAsString())) {
            throw new StubServer.RefusedException(5, "省市区不匹配");
        }
        return node;
    }

    static void put(JsonObject a, String key, JsonObject node) {
        a.add(key, node.get("name"));
        a.add(key + "_id", node.get("id"));
    }

    static void makeDefault(StubServer server, JsonObject target) {
        for (JsonElement e : server.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").equals(target.get("user_id"))) {
                a.addProperty("is_default", a == target);
            }
        }
    }
}
