/*
 * Starts the phone-binding screen for a result, passing the phone and the action as named launch
 * arguments. The answer returns to the caller's onActivityResult under requestCode.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;


/** Binding a phone number to the signed-in account (opened only; shows what it was opened with). */
public class VipBindPhoneActivity extends LaunchArgsActivity {
    public static void start(Activity activity, int requestCode, String phone, String action) {
        activity.startActivityForResult(args(activity, VipBindPhoneActivity.class, "phone", phone, "action", action), requestCode);
    }
}
