/*
 * Holds a voice-comment draft whose fields are all final and set once by the constructor, so a
 * changed draft means a new instance.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/** A recorded voice comment: the local file, its length in seconds and the text typed with it. */
public class AudioCommentDraft {
    final String audioFile;
    final int commentType;
    /**
     * A long here, unlike the int duration on ArticleComment.
     */
    final long duration;
    final String articleId;
    final String commentId;
    final String postText;

    /**
     * No argument is checked; nulls and any duration are stored as given.
     */
    public AudioCommentDraft(String audioFile, int commentType, long duration, String articleId, String commentId,
                             String postText) {
        this.audioFile = audioFile;
        this.commentType = commentType;
        this.duration = duration;
        this.articleId = articleId;
        this.commentId = commentId;
        this.postText = postText;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public int getCommentType() {
        return commentType;
    }

    public long getDuration() {
        return duration;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostText() {
        return postText;
    }
}
