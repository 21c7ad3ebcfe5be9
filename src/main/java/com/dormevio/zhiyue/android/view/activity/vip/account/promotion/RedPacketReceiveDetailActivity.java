/*
 * Opens the red-packet receive detail screen for one packet: start builds the launch from the
 * caller and passes the packet id under the "redPacketId" key.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account.promotion;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** Who received a red packet; shows the packet it was opened with. */
public class RedPacketReceiveDetailActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String redPacketId) {
        activity.startActivity(args(activity, RedPacketReceiveDetailActivity.class, "redPacketId", redPacketId));
    }
}
