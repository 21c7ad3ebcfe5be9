/*
 * Writes the link to the Android log at info level under the tag "TrackUtils". The shown code does
 * nothing else with it.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/** Click tracking: each item link goes to the app's log. */
public class TrackUtils {
    public static void track(String itemLink) {
        Log.i("TrackUtils", itemLink);
    }
}
