/*
 * Holds one comment on an article: its author, text, images, an optional audio clip with its
 * duration, and the like state. Only the like fields change after creation, and they change
 * together through setLikes from a server answer.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.ArrayList;
import java.util.List;

/** A comment on an article; liked and likeCount are what the server counts for the asking user. */
public class ArticleComment {
    String id;
    String articleId;
    User user;
    String text;
    List<String> images;
    String audioUrl;
    int duration;
    List<User> likers;
    int liked;
    int likeCount;

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public User getUser() {
        return user;
    }

    /**
     * getCreater, getUserName and getUserImageId read through user, so each throws
     * NullPointerException when the comment has no user.
     */
    public String getCreater() {
        return user.getUserId();
    }

    public String getUserName() {
        return user.getName();
    }

    public String getUserImageId() {
        return user.getAvatar();
    }

    public String getText() {
        return text;
    }

    public List<String> getImages() {
        return images;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public List<User> getLikers() {
        // A null list gives a new empty list on every call, so items added to that result are not
        // kept on the comment.
        return likers == null ? new ArrayList<>() : likers;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /** Takes over the like state the server answered with. */
    public void setLikes(ArticleComment answer) {
        // The liker list is taken by reference, so both comments share it afterwards; a null
        // answer throws NullPointerException.
        liked = answer.liked;
        likeCount = answer.likeCount;
        likers = answer.likers;
    }
}
