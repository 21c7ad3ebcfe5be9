package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** A user's posts of one day; shows what it was opened with. */
public class ArticlePostsListActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String userId, String updateDate, String count) {
        activity.startActivity(args(activity, ArticlePostsListActivity.class, "userId", userId,
                "updateDate", updateDate, "count", count));
    }
}
