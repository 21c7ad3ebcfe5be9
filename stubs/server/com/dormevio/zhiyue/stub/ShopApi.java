// Part of the backend stand-in (see StubServer): the order screens and the shop's products.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ShopApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
        server.on("order/appeal", params -> {
            String orderId = StubServer.require(params, "orderId");
            String reason = StubServer.require(params, "reason");
            if (!server.find("placedOrders", "orderId", orderId).get("userId").equals(server.state.getAsJsonObject("user").get("userId"))) {
                throw new StubServer.RefusedException(3, "只能申诉自己的订单");
            }
            if (server.array("orderAppeals").toString().contains("\"orderId\":\"" + orderId + "\"")) {
                throw new StubServer.RefusedException(4, "该订单已申诉，请等待处理");
            }
            JsonObject appeal = new JsonObject();
            appeal.addProperty("orderId", orderId);
            appeal.addProperty("reason", reason);
            server.array("orderAppeals").add(appeal);
            return StubServer.ok();
        });
        server.on("shop/item/remove", params -> {
            JsonObject item = server.find("shopItems", "itemId", StubServer.require(params, "itemId"));
            int open = item.get("openOrders").getAsInt();
            JsonObject reply = new JsonObject();
            reply.addProperty("result", open > 0 ? "1" : "0");
            reply.addProperty("message", open > 0 ? "该商品还有" + open + "个未完成的订单，不能删除" : "ok");
            if (open == 0) {
                server.array("shopItems").remove(item);
                products(server, item.get("itemId").getAsString()).forEach(server.array("shopProducts")::remove);
            }
            return reply;
        });
        // online/offline "true" take the products in that state; sortTab "1" is create time, sortOrder "1"
        // ascending; pinned ones first on pinFirst
        server.on("shop/products", params -> {
            String itemId = server.find("shopItems", "itemId", StubServer.require(params, "itemId")).get("itemId").getAsString();
            if (!"1".equals(params.get("sortTab"))) {
                throw new StubServer.RefusedException(1, "排序方式有误");
            }
            List<JsonElement> products = new ArrayList<>();
            for (JsonElement e : products(server, itemId)) {
                JsonObject p = e.getAsJsonObject();
                if ("true".equals(params.get(p.get("online").getAsBoolean() ? "online" : "offline"))) {
                    products.add(p);
                }
            }
            Comparator<JsonElement> order = Comparator.comparingDouble(e -> e.getAsJsonObject().get("createTime").getAsDouble());
            order = "1".equals(params.get("sortOrder")) ? order : order.reversed();
            if ("true".equals(params.get("pinFirst"))) {
                order = Comparator.<JsonElement, Boolean>comparing(e -> !e.getAsJsonObject().get("pin").getAsBoolean()).thenComparing(order);
            }
            products.sort(order);
            JsonArray reply = new JsonArray();
            products.forEach(reply::add);
            return reply;
        });
        // products: "productId:itemId,..."; the whole batch is refused when one product may not change
        server.on("shop/products/offline", params -> {
            boolean offline = "1".equals(StubServer.require(params, "offline"));
            List<JsonObject> chosen = new ArrayList<>();
            for (String pair : StubServer.require(params, "products").split(",")) {
                JsonObject p = product(server, pair.split(":")[0], pair.substring(pair.indexOf(':') + 1));
                if (offline ? !p.get("editable").getAsBoolean() : p.get("stock").getAsInt() <= 0) {
                    throw new StubServer.RefusedException(3, p.get("name").getAsString() + (offline ? "不可编辑，不能下架" : "库存为0，不能上架"));
                }
                chosen.add(p);
            }
            chosen.forEach(p -> p.addProperty("online", !offline));
            return StubServer.ok();
        });
        server.on("shop/products/top", params -> {
            boolean top = "1".equals(StubServer.require(params, "top"));
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : StubServer.require(params, "productIds").split(",")) {
                JsonObject p = product(server, id, StubServer.require(params, "itemId"));
                if (top && !p.get("online").getAsBoolean()) {
                    throw new StubServer.RefusedException(3, p.get("name").getAsString() + "已下架，不能置顶");
                }
                chosen.add(p);
            }
            chosen.forEach(p -> p.addProperty("pin", top));
            return StubServer.ok();
        });
    }

    /** The product, or a refusal when it is not one of the item's. */
    static JsonObject product(StubServer server, String id, String itemId) throws StubServer.RefusedException {
        JsonObject p = server.find("shopProducts", "id", id);
        if (!p.get("itemId").getAsString().equals(itemId)) {
            throw new StubServer.RefusedException(2, "不属于该商品: " + id);
        }
        return p;
    }

    static List<JsonElement> products(StubServer server, String itemId) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : server.array("shopProducts")) {
            if (itemId.equals(e.getAsJsonObject().get("itemId").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }
}
