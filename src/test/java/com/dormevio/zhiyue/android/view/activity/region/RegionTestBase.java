package com.dormevio.zhiyue.android.view.activity.region;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;

import java.time.Duration;

/** Finding shown views by their text, with the looper run so lists lay out their rows. */
abstract class RegionTestBase extends AppTestBase {
    static void frame() {
        for (int i = 0; i < 2; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Pulls the list down and lets go. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, 10 + Math.min(i, 20) * 30, 0));
        }
        frame();
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView text(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (the text's parent when it is not clickable itself) showing this text. */
    static void tap(View root, String s) {
        View v = text(root, s);
        if (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        frame();
    }
}
