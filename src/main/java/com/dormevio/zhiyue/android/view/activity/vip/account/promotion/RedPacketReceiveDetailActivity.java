package com.dormevio.zhiyue.android.view.activity.vip.account.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Who received a red packet; shows the packet it was opened with. */
public class RedPacketReceiveDetailActivity extends Activity {
    public static void start(Activity activity, String redPacketId) {
        activity.startActivity(new Intent(activity, RedPacketReceiveDetailActivity.class).putExtra("redPacketId", redPacketId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("红包 " + getIntent().getStringExtra("redPacketId"));
        setContentView(text);
    }
}
