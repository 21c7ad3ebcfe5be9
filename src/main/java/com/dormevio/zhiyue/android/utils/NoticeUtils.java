/*
 * Shows short toasts through ToastUtils: a resource message, or the failure text with the
 * exception's message appended.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

import com.dormevio.zhiyue.android.R;

public class NoticeUtils {
    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    /** A null exception still tells the user that the request failed. */
    public static void showError(Context context, Exception ex) {
        String text = context.getString(R.string.action_fail);
        // For example, a message "timeout" gives the failure text directly followed by "timeout",
        // with no separator. A null exception or a null message gives the failure text alone.
        if (ex != null && ex.getMessage() != null) {
            text += ex.getMessage();
        }
        ToastUtils.show(context, text);
    }
}
