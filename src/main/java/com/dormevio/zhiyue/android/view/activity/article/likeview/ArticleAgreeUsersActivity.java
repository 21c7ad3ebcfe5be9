/*
 * Starts the screen for one comment's likers, passing the comment id under "id" and the type under
 * "type" to args as key and value pairs.
 */
package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** The users who liked a comment; shows the comment it was opened for. */
public class ArticleAgreeUsersActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String commentId, int type) {
        activity.startActivity(args(activity, ArticleAgreeUsersActivity.class, "id", commentId, "type", type));
    }
}
