// Part of the backend stand-in (see StubServer): articles, their comments, likes and deletes.
// The shape of a stored comment is documented on the first comment of seed/article.json.
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ArticleApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
        server.on("article", params -> {
            JsonObject article = server.find("articles", "id", StubServer.require(params, "id"));
            String tabloid = params.get("tabloidItemId");
            if (tabloid != null && (!article.has("tabloidItemId") || !tabloid.equals(article.get("tabloidItemId").getAsString()))) {
                throw new StubServer.RefusedException(2, "不存在: " + tabloid);
            }
            JsonObject reply = article.deepCopy();
            JsonArray comments = new JsonArray();
            for (JsonElement e : server.array("comments")) {
                if (article.get("id").equals(e.getAsJsonObject().get("articleId"))) {
                    comments.add(view(e.getAsJsonObject(), params.get("userId")));
                }
            }
            reply.add("comments", comments);
            return reply;
        });
        // code 0 likes, 1 takes the like back; the answer is the comment as it now stands
        server.on("article/comment/like", params -> {
            JsonObject comment = server.find("comments", "id", StubServer.require(params, "id"));
            String userId = StubServer.require(params, "userId");
            String code = StubServer.require(params, "code");
            JsonArray likers = likers(comment);
            likers.remove(liker(likers, userId));
            if (code.equals("0")) {
                JsonObject me = server.state.getAsJsonObject("user");
                JsonObject user = new JsonObject();
                user.addProperty("userId", userId);
                if (userId.equals(me.get("userId").getAsString())) {
                    user = me.deepCopy();
                }
                likers.add(user);
            }
            return view(comment, userId);
        });
        // only the author or staff (the signed-in user with a role title) may delete
        server.on("article/comment/delete", params -> {
            JsonObject comment = server.find("comments", "id", StubServer.require(params, "id"));
            String userId = StubServer.require(params, "userId");
            JsonObject me = server.state.getAsJsonObject("user");
            boolean staff = userId.equals(me.get("userId").getAsString()) && me.has("roleTitle") && !me.get("roleTitle").getAsString().isEmpty();
            if (!staff && !userId.equals(comment.getAsJsonObject("user").get("userId").getAsString())) {
                throw new StubServer.RefusedException(3, "只能删除自己的评论");
            }
            server.array("comments").remove(comment);
            return StubServer.ok();
        });
    }

    static JsonArray likers(JsonObject comment) {
        if (!comment.has("likers") || comment.get("likers").isJsonNull()) {
            comment.add("likers", new JsonArray());
        }
        return comment.getAsJsonArray("likers");
    }

    static JsonElement liker(JsonArray likers, String userId) {
        for (JsonElement e : likers) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e;
            }
        }
        return null;
    }

    /** The comment as the asking user sees it: with liked and likeCount. */
    static JsonObject view(JsonObject comment, String userId) {
        JsonObject view = comment.deepCopy();
        view.remove("_doc");
        JsonArray likers = likers(comment);
        view.add("likers", likers.deepCopy());
        view.addProperty("liked", userId != null && liker(likers, userId) != null ? 1 : 0);
        view.addProperty("likeCount", likers.size());
        return view;
    }
}
