package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** A user's page: shows the user it was opened for. */
public class UserPageActivity extends Activity {
    public static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, UserPageActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_info_page);
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.article_user_page, getIntent().getStringExtra("userId")));
    }
}
