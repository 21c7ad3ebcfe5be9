/*
 * Restarts the app on FixNavActivity for another app id, passed as the "APP_ID" extra.
 */
package com.dormevio.zhiyue.android.view.activity.app;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

/** Switches to another portal app: the main screen starts over for it. */
public class AppSwitcher {
    public static void switchApp(Activity activity, String appId) {
        Intent intent = new Intent(activity, FixNavActivity.class);
        intent.putExtra("APP_ID", appId);
        // CLEAR_TASK together with NEW_TASK discards the existing task, so FixNavActivity becomes
        // the only screen and Back does not return to the previous app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
