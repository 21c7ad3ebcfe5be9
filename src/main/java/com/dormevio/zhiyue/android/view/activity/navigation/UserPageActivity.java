/*
 * Starts the user page from any activity, passing the user id to args under the key "userId".
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** A user's page: shows the user it was opened for. */
public class UserPageActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String userId) {
        activity.startActivity(args(activity, UserPageActivity.class, "userId", userId));
    }
}
