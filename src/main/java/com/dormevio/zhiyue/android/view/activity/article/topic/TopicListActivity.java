/*
 * Starts a topic list screen, passing item id, feed id, source and position to args as alternating
 * key and value pairs, each key named after its parameter.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** A topic's list; shows what it was opened with. */
public class TopicListActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String itemId, String feedId, String from, int position) {
        activity.startActivity(args(activity, TopicListActivity.class, "itemId", itemId, "feedId", feedId,
                "from", from, "position", position));
    }
}
