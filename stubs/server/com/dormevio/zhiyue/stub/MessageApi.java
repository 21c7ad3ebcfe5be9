// Part of the backend stand-in (see StubServer): the message centre.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageApi implements StubServer.Api {
    static final int PAGE = 20;

    @Override
    public void register(StubServer server) {
        // A user's messages, newest first, PAGE at a time; "next" is the offset of the next page.
        server.on("message/list", params -> {
            String userId = StubServer.require(params, "userId");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : server.array("messages")) {
                if (userId.equals(e.getAsJsonObject().get("to").getAsString())) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            int from = params.containsKey("next") ? Integer.parseInt(params.get("next")) : 0;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
                page.add(mine.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("messages", page);
            reply.addProperty("next", from + PAGE < mine.size() ? String.valueOf(from + PAGE) : null);
            return reply;
        });
        // Runs the action a message carries, once, for the user it was sent to; recorded in "messageActions".
        server.on("message/action", params -> {
            String userId = StubServer.require(params, "userId");
            String action = StubServer.require(params, "action");
            JsonObject message = server.find("messages", "id", StubServer.require(params, "messageId"));
            if (!userId.equals(message.get("to").getAsString())) {
                throw new StubServer.RefusedException(3, "无权处理这条消息");
            }
            if (!message.has("action") || !action.equals(message.get("action").getAsString())) {
                throw new StubServer.RefusedException(4, "不支持的操作");
            }
            if (message.has("handled") && message.get("handled").getAsBoolean()) {
                throw new StubServer.RefusedException(5, "这条消息已处理过了");
            }
            message.addProperty("handled", true);
            JsonObject record = new JsonObject();
            record.addProperty("messageId", message.get("id").getAsString());
            record.addProperty("userId", userId);
            record.addProperty("action", action);
            server.array("messageActions").add(record);
            return StubServer.fail(0, "已" + message.get("actionName").getAsString());
        });
        server.on("user/grade/share", params -> server.find("gradeShares", "userId", StubServer.require(params, "userId")));
    }
}
