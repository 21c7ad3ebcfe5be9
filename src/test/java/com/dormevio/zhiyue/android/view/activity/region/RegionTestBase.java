/*
 * Shared helpers for the region screen tests: frame() runs queued work and main-looper time, and
 * text() finds a visible TextView by its exact text. tap() and touch() feed clicks and synthetic
 * drags into views, then call frame() so the results are laid out before a test asserts.
 * scrollPausesImages checks that a LoadMoreListView pauses and resumes Glide by calling the list's
 * scroll listener directly.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.time.Duration;

/** Runs the background work and the frames that lay out list rows; finds shown views by text. */
abstract class RegionTestBase extends AppTestBase {
    /**
     * Runs settle() and then 500 ms of main-looper time, twice, so work queued during the first
     * round gets a second chance to run.
     */
    static void frame() {
        for (int i = 0; i < 2; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The shown TextView with this text, or null. */
    static TextView text(View root, String s) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so the search stops here and
        // never looks at its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, so "¥2800" would not match a view showing "¥28000".
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Searches depth-first in child order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), s);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the text, or its row. */
    static void tap(View root, String s) {
        View v = text(root, s);
        // Climbs from the text to the nearest ancestor with a click listener, such as a row
        // layout. The text must be shown, because a null from text() fails here.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        frame();
    }

    /** Touches the view, pulling it down by the moves. */
    static void touch(View v, int moves) {
        long t = SystemClock.uptimeMillis();
        // Sends moves+2 events 10 ms apart: DOWN, then one MOVE per move, each 30 px lower, then
        // UP at the last y. With moves 20 the finger goes from y 10 to y 610; with moves 0 it is a
        // plain DOWN and UP at y 10.
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, 10 + Math.min(i, moves) * 30, 0));
        }
        frame();
    }

    /** Glide pauses while the list moves and resumes when it stops. */
    static void scrollPausesImages(LoadMoreListView list, Activity a) {
        // Calls the list's scroll callback directly, so no real fling is needed.
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(a).isPaused());
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(a).isPaused());
    }
}
