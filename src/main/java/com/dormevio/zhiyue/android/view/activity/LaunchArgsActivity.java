/*
 * Base for screens that are only opened and show what they were opened with. The static args
 * helper turns name/value pairs into Intent extras, and open starts such an intent for a result.
 * onCreate lists every extra, sorted by name, one per line in a TextView.
 */
package com.dormevio.zhiyue.android.view.activity;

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

/** A screen the app only opens: its start puts the arguments into the Intent, it shows them. */
public abstract class LaunchArgsActivity extends Activity {

    /** An intent of the screen carrying the name/value pairs as extras. */
    protected static Intent args(Activity from, Class<?> screen, Object... pairs) {
        Intent intent = new Intent(from, screen);
        // Pairs are read two at a time, so a trailing unpaired value is ignored; with five items
        // only i = 0 and i = 2 run. Names must be Strings.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof List) {
                // A List is copied into an ArrayList so that it goes in as a Serializable.
                intent.putExtra((String) pairs[i], new ArrayList<Object>((List<?>) value));
            } else {
                // Any other value must be Serializable or null; an int autoboxes to Integer, which
                // qualifies.
                intent.putExtra((String) pairs[i], (Serializable) value);
            }
        }
        return intent;
    }

    /** Opens the screen for a result with the name/value pairs as extras. */
    protected static void open(Activity from, Class<?> screen, int requestCode, Object... pairs) {
        from.startActivityForResult(args(from, screen, pairs), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_args_activity);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // The TreeSet sorts names alphabetically, so the order is stable. Null extras give an
        // empty text.
        for (String name : extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet())) {
            Object value = extras.get(name);
            // Plain values print as themselves and anything else prints as JSON. For example,
            // extras id "a1" and type 2 give "id: a1\ntype: 2\n".
            text.append(name).append(": ").append(value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean ? String.valueOf(value) : new Gson().toJson(value)).append('\n');
        }
        ((TextView) findViewById(R.id.text_target_extras)).setText(text);
    }
}
