package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.TreeSet;

/** A screen the app only opens: it shows the arguments it was opened with, one "name: value" a line. */
public abstract class LaunchArgsActivity extends Activity {
    TextView argsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<String>(extras.keySet())) {
                Object value = extras.get(key);
                text.append(key).append(": ")
                        .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value).append('\n');
            }
        }
        argsView = new TextView(this);
        argsView.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(argsView);
        setContentView(scroll);
    }

    /** An intent of the screen carrying the name/value pairs (String, boolean or String[] values). */
    protected static Intent args(Activity activity, Class<?> type, Object... pairs) {
        Bundle extras = new Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                extras.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof String[]) {
                extras.putStringArray((String) pairs[i], (String[]) pairs[i + 1]);
            } else {
                extras.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return new Intent(activity, type).putExtras(extras);
    }

    public TextView getArgsView() {
        return argsView;
    }
}
