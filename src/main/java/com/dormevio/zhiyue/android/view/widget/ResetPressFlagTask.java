/*
 * Releases the panel's touch lock once a press is old enough.
 */
package com.dormevio.zhiyue.android.view.widget;

class ResetPressFlagTask implements Runnable {
    final CommentInputPanel host;

    ResetPressFlagTask(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The lock is cleared only when more than 800 ms have passed since touchTime. Example:
        // touchTime 10000 and a run at 10500 leave it locked.
        if (System.currentTimeMillis() > host.touchTime + 800) {
            host.touchLocked = false;
        }
    }
}
