/*
 * Holds a text comment waiting to be posted. Every field but areaId is final and fixed by the
 * constructor, while areaId is set later through setAreaId. DraftUploadService reads these getters
 * to build its commentArticle call, so areaId must be set before the upload starts or it goes as
 * null.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;

/** A text comment (or reply, when commentId is not "0") waiting to be posted. */
public class TextCommentDraft implements Serializable {
    /**
     * time has no getter here; it is kept with the draft, which is Serializable along with all its
     * fields.
     */
    final long time;
    final String articleId;
    final String articleItemId;
    final String commentId;
    final String postText;
    final boolean anonymous;
    final int commentType;
    /**
     * Not final and not a constructor argument, so it stays null until setAreaId is called.
     */
    String areaId;

    public TextCommentDraft(long time, String articleId, String articleItemId, String commentId, String postText,
                            boolean anonymous, int commentType) {
        this.time = time;
        this.articleId = articleId;
        this.articleItemId = articleItemId;
        this.commentId = commentId;
        this.postText = postText;
        this.anonymous = anonymous;
        this.commentType = commentType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleItemId() {
        return articleItemId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostText() {
        return postText;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
