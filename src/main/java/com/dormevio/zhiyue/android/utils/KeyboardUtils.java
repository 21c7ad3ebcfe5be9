/*
 * Helpers around the input method manager and the dialer. The short hideKeyboard form and
 * hideSoftInput both end in the three-argument hideKeyboard.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view, Context context, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the view's window. With no flags, the keyboard is hidden
            // however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared only when asked, so a caller can hide the keyboard and keep the field
        // focused.
        if (clearFocus) {
            view.clearFocus();
        }
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view, view.getContext(), false);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Opens the dialer with a "tel:" URI. */
    public static void dial(Context context, String telUri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
