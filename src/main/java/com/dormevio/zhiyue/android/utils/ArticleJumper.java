/*
 * Starts ArticleActivity from the held activity. openArticle passes no tabloid item, while
 * openTabloidArticle passes the tabloid item id along with the article id.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/** Opens the article screen, directly or through the tabloid item it was published in. */
public class ArticleJumper {
    final Activity activity;

    public ArticleJumper(Activity activity) {
        this.activity = activity;
    }

    public void openArticle(String id, boolean flag, int type) {
        ArticleActivity.start(activity, id, null);
    }

    /**
     * The argument order is reversed here: the tabloid item id comes first, whereas
     * ArticleActivity.start takes the article id first.
     */
    public void openTabloidArticle(String tabloidItemId, String articleId) {
        ArticleActivity.start(activity, articleId, tabloidItemId);
    }
}
