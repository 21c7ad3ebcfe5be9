// Part of the backend stand-in (see StubServer): posting text, image and voice comments.
// New comments go into the "comments" collection of seed/article.json, in its shape; uploaded
// images and voice clips are kept in memory and served by comment/file?id=...
package com.dormevio.zhiyue.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class CommentPostApi implements StubServer.Api {
    final Map<String, byte[]> files = new HashMap<>();
    int seq;

    @Override
    public void register(StubServer server) {
        server.on("comment/file", params -> {
            byte[] data = files.get(StubServer.require(params, "id"));
            if (data == null) {
                throw new StubServer.RefusedException(2, "不存在: " + params.get("id"));
            }
            return data;
        });
        // an image: {"code":0,"imageId","url"}; the upload is listed in "commentImages"
        server.on("comment/image/upload", params -> {
            String name = StubServer.require(params, "name");
            byte[] data = decode(params.get("data"));
            boolean png = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
            boolean jpeg = data.length > 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8;
            if (!png && !jpeg) {
                throw new StubServer.RefusedException(3, "图片格式不支持: " + name);
            }
            String id = "img" + (++seq);
            files.put(id, data);
            JsonObject reply = StubServer.ok();
            reply.addProperty("imageId", id);
            reply.addProperty("url", "comment/file?id=" + id);
            JsonObject upload = reply.deepCopy();
            upload.addProperty("name", name);
            upload.addProperty("userId", params.get("userId"));
            server.array("commentImages").add(upload);
            return reply;
        });
        // text and/or uploaded images; commentId other than "0" makes it a reply (replyTo)
        server.on("comment/post", params -> {
            JsonObject comment = newComment(server, params);
            String text = params.get("text");
            String images = params.getOrDefault("images", "");
            if ((text == null || text.trim().isEmpty()) && images.isEmpty()) {
                throw new StubServer.RefusedException(1, "评论内容不能为空");
            }
            for (String id : images.isEmpty() ? new String[0] : images.split(",")) {
                if (!files.containsKey(id)) {
                    throw new StubServer.RefusedException(2, "图片不存在: " + id);
                }
                comment.getAsJsonArray("images").add("comment/file?id=" + id);
            }
            comment.addProperty("text", text == null ? "" : text);
            server.array("comments").add(comment);
            JsonObject reply = StubServer.fail(0, "评论成功");
            reply.addProperty("extra", ArticleApi.view(comment, params.get("userId")).toString());
            return reply;
        });
        // a voice comment: the recorded bytes must not be empty; the answer is the new comment
        server.on("comment/voice", params -> {
            JsonObject comment = newComment(server, params);
            byte[] data = decode(params.get("data"));
            if (data.length == 0) {
                throw new StubServer.RefusedException(6, "语音内容为空");
            }
            String id = "voice" + (++seq);
            files.put(id, data);
            comment.addProperty("text", params.getOrDefault("text", ""));
            comment.addProperty("audioUrl", "comment/file?id=" + id);
            comment.addProperty("duration", Integer.parseInt(StubServer.require(params, "duration")));
            server.array("comments").add(comment);
            return ArticleApi.view(comment, params.get("userId"));
        });
        // one grab per user and article: the floor is the number of grabs so far + 1
        server.on("comment/grab", params -> {
            String userId = signedIn(params);
            String articleId = server.find("articles", "id", StubServer.require(params, "articleId")).get("id").getAsString();
            int floor = 1;
            for (JsonElement e : server.array("grabs")) {
                JsonObject grab = e.getAsJsonObject();
                if (grab.get("articleId").getAsString().equals(articleId)) {
                    if (grab.get("userId").getAsString().equals(userId)) {
                        throw new StubServer.RefusedException(4, "你已经抢过楼了");
                    }
                    floor++;
                }
            }
            JsonObject grab = new JsonObject();
            grab.addProperty("articleId", articleId);
            grab.addProperty("userId", userId);
            grab.addProperty("floor", floor);
            server.array("grabs").add(grab);
            return StubServer.fail(0, "抢到第" + floor + "楼");
        });
    }

    static String signedIn(Map<String, String> params) throws StubServer.RefusedException {
        String userId = params.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new StubServer.RefusedException(5, "请先登录");
        }
        return userId;
    }

    static byte[] decode(String data) throws StubServer.RefusedException {
        try {
            return Base64.getDecoder().decode(data == null ? "" : data);
        } catch (IllegalArgumentException e) {
            throw new StubServer.RefusedException(3, "文件内容有误");
        }
    }

    /** A comment of the signed-in user on an existing article (a reply needs an existing comment). */
    JsonObject newComment(StubServer server, Map<String, String> params) throws StubServer.RefusedException {
        String userId = signedIn(params);
        JsonObject article = server.find("articles", "id", StubServer.require(params, "articleId"));
        String replyId = params.getOrDefault("commentId", "0");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "cp" + (++seq));
        comment.add("articleId", article.get("id"));
        JsonObject me = server.state.getAsJsonObject("user");
        JsonObject user = new JsonObject();
        for (String field : new String[]{"userId", "name", "avatar"}) {
            if (userId.equals(me.get("userId").getAsString()) && me.has(field)) {
                user.add(field, me.get(field));
            }
        }
        user.addProperty("userId", userId);
        comment.add("user", user);
        comment.add("images", new JsonArray());
        comment.add("audioUrl", null);
        comment.addProperty("duration", 0);
        comment.add("likers", new JsonArray());
        if (!replyId.equals("0")) {
            comment.addProperty("replyTo", server.find("comments", "id", replyId).get("id").getAsString());
        }
        comment.addProperty("areaId", params.get("areaId"));
        return comment;
    }
}
