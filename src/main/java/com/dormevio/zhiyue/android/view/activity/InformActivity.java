package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** The report screen: shows what it was opened to report. */
public class InformActivity extends Activity {
    public static void start(Activity activity, String id, int type) {
        activity.startActivity(new Intent(activity, InformActivity.class).putExtra("id", id).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_info_page);
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.article_inform_title,
                getIntent().getStringExtra("id"), getIntent().getIntExtra("type", 0)));
    }
}
