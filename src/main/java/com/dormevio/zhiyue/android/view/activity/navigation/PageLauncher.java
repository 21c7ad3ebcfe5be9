/*
 * Static entry point that opens a user's page by passing the user id to UserPageActivity.start.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;

/** Opens the pages of the app that are reached from many places. */
public class PageLauncher {
    public static void openUserPage(Activity activity, String userId, boolean flag) {
        UserPageActivity.start(activity, userId);
    }
}
