package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** A screen the order list only opens: its start puts the arguments into the Intent, it shows them. */
abstract class OrderTargetActivity extends Activity {

    /** Opens {@code screen} for a result with name/value pairs as extras. */
    static void open(Activity from, Class<?> screen, int requestCode, Object... extras) {
        Intent intent = new Intent(from, screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            String name = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof List) {
                intent.putExtra(name, new ArrayList<Object>((List<?>) value));
            } else {
                intent.putExtra(name, (Serializable) value);
            }
        }
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_target_activity);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String name : extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet())) {
            Object value = extras.get(name);
            text.append(name).append(": ").append(value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean ? String.valueOf(value) : new Gson().toJson(value)).append('\n');
        }
        ((TextView) findViewById(R.id.text_target_extras)).setText(text);
    }
}
