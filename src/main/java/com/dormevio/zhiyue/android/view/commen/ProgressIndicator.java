/*
 * Shows and hides a running-request indicator.
 */
package com.dormevio.zhiyue.android.view.commen;

/** Something that shows that a request is running. */
public interface ProgressIndicator {
    void showProgress();

    void hideProgress();
}
