/*
 * Starts the report screen with the extras "id" and "type"; LaunchArgsActivity shows them as, for
 * example, "id: a1" and "type: 2".
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;

/** The report screen: shows what it was opened to report. */
public class InformActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String id, int type) {
        activity.startActivity(args(activity, InformActivity.class, "id", id, "type", type));
    }
}
