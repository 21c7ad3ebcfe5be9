/*
 * Keeps only the activity it was built with, in a final field visible within the package.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;

/** The navigator of the screen a region list runs on, handed on to the lists and the search. */
public class MainNavigator {
    final Activity activity;

    public MainNavigator(Activity activity) {
        this.activity = activity;
    }
}
