// Part of the backend stand-in (see StubServer): the placed orders and their actions.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderApi implements StubServer.Api {
    /** action, status it applies to, status it moves the order to. */
    static final String[][] MOVES = {{"confirm", "1", "2"}, {"cancel", "0", "7"}, {"cancel", "1", "7"},
            {"action", "2", "3"}, {"action", "3", "4"}, {"close", "3", "4"}, {"refund", "5", "6"},
            {"denyRefund", "5", "2"}, {"paidToShop", "0", "1"}};

    @Override
    public void register(StubServer server) {
        server.on("order/list", params -> {
            String me = server.state.getAsJsonObject("user").get("userId").getAsString();
            String owner = "1".equals(params.get("type")) ? "shopUserId" : "userId";
            List<JsonElement> orders = new ArrayList<>();
            for (JsonElement e : server.array("placedOrders")) {
                if (me.equals(e.getAsJsonObject().get(owner).getAsString())) {
                    orders.add(e);
                }
            }
            orders.sort((a, b) -> b.getAsJsonObject().get("time").getAsString()
                    .compareTo(a.getAsJsonObject().get("time").getAsString()));
            JsonArray reply = new JsonArray();
            orders.forEach(reply::add);
            return reply;
        });
        server.on("order/get", params -> server.find("placedOrders", "orderId", StubServer.require(params, "orderId")));
        for (String action : new String[]{"confirm", "cancel", "action", "close", "refund", "denyRefund", "paidToShop"}) {
            server.on("order/" + action, params -> move(server, action, params));
        }
        server.on("order/vip", params -> {
            JsonObject order = server.find("placedOrders", "orderId", StubServer.require(params, "orderId"));
            if (order.get("vip").getAsBoolean() || order.get("status").getAsInt() != 4) {
                throw new StubServer.RefusedException(3, "不能设为会员");
            }
            order.addProperty("vip", true);
            return StubServer.ok();
        });
        server.on("order/reviews", params -> {
            String orderId = StubServer.require(params, "orderId");
            String me = server.state.getAsJsonObject("user").get("userId").getAsString();
            JsonArray items = new JsonArray();
            for (JsonElement e : server.array("orderReviews")) {
                JsonObject r = e.getAsJsonObject();
                if (orderId.equals(r.get("orderId").getAsString())
                        && (!"true".equals(params.get("mine")) || me.equals(r.get("userId").getAsString()))
                        && (params.get("productId") == null || params.get("productId").equals(r.get("productId").getAsString()))) {
                    items.add(r);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("items", items);
            return reply;
        });
    }

    /** Moves the order to the action's next state, or refuses when its state has none. */
    static JsonObject move(StubServer server, String action, Map<String, String> params) throws Exception {
        JsonObject order = server.find("placedOrders", "orderId", StubServer.require(params, "orderId"));
        String status = order.get("status").getAsString();
        boolean atShop = order.getAsJsonObject("pay").get("type").getAsInt() == 2;
        for (String[] move : MOVES) {
            if (move[0].equals(action) && move[1].equals(status) && (!action.equals("paidToShop") || atShop)) {
                order.addProperty("status", Integer.parseInt(move[2]));
                if (action.equals("paidToShop")) {
                    order.getAsJsonObject("pay").addProperty("paid", true);
                }
                JsonObject reply = action.equals("confirm") ? order.deepCopy() : new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("message", "ok");
                return reply;
            }
        }
        throw new StubServer.RefusedException(3, "订单状态不允许此操作");
    }
}
