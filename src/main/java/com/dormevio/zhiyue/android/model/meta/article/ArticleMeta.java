/*
 * Holds an article's id, area, title, text and its comment list; tabloidItemId is stored but has
 * no getter.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.util.List;

/** An article with its comments. */
public class ArticleMeta {
    String id;
    String tabloidItemId;
    String areaId;
    String title;
    String text;
    List<ArticleComment> comments;

    public String getId() {
        return id;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the held list itself, which may be null; changes made through it show on the
     * article.
     */
    public List<ArticleComment> getComments() {
        return comments;
    }
}
