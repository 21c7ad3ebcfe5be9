/*
 * Forwards the user id and flag to PageLauncher.openUserPage, so every profile opened from a
 * comment goes through that launcher.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;

/** Opens a user's profile from a comment; the one user page is started by PageLauncher. */
public class UserOpener {
    public static void openUser(Activity activity, String userId, String userImageId, String userName, boolean flag) {
        PageLauncher.openUserPage(activity, userId, flag);
    }
}
