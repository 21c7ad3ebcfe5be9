/*
 * Gates actions on a signed-in user, offering a sign-in when there is none.
 */
package com.dormevio.zhiyue.android.view.helper;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/** Asks an anonymous user to sign in before an action that needs an account. */
public class LoginChecker {
    /** True (and the sign-in prompt shown) when the user is not signed in. */
    public static boolean requireLogin(User user, final Activity activity) {
        // A user counts as signed in only when both the user and its id are non-null.
        if (user != null && user.getUserId() != null) {
            return false;
        }
        // Shows a sign-in prompt; this method does not wait for the answer and returns true at
        // once.
        ConfirmDialog.show(activity, activity.getLayoutInflater(), "提示", "请先登录", "登录", true,
                new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sign-in runs ensureUser on a background task, and the toast reports the
                        // outcome when it finishes.
                        ApiTaskHelper.run(() -> ZhiyueApplication.getModel().ensureUser(), new ApiTaskHelper.ApiCallback() {
                            @Override
                            public void handle(Exception e, Object result, int count) {
                                // Success needs both no exception and a user id on the model
                                // afterwards.
                                boolean in = e == null && ZhiyueApplication.getModel().getUserId() != null;
                                ToastUtils.show(activity, in ? "登录成功" : "登录失败");
                            }

                            @Override
                            public void onBegin() {
                            }
                        });
                    }
                });
        // The caller must stop its action; if sign-in succeeds, the action has to be started
        // again.
        return true;
    }
}
