/*
 * Helpers shared by the shop screen tests. open builds an activity from a list of string extras
 * and keeps its decor view in screen, which tap and text then search. The static helpers click a
 * view by id and settle, read text and visibility, and read the latest toast or the dialog still
 * on screen.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the shop and order screen tests share: opening a screen, tapping, reading what it shows. */
@RunWith(RobolectricTestRunner.class)
abstract class ShopTestBase extends AppTestBase {
    /**
     * Set by open; tap and text read from it, so they work only after open.
     */
    View screen;

    <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(ZhiyueApplication.getInstance(), type);
        // Reads extras as key and value pairs; an odd trailing key is dropped, so three strings
        // put only the first pair.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screen = activity.getWindow().getDecorView();
        settle();
        return activity;
    }

    void tap(int id) {
        click(screen, id);
    }

    String text(int id) {
        return text(screen, id);
    }

    static void click(View parent, int id) {
        // The result of performClick is ignored, and a missing id throws a NullPointerException.
        parent.findViewById(id).performClick();
        settle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View dialogView() {
        // Null when no dialog was shown or the latest one has been dismissed, so dialog then
        // returns null too.
        return lastDialog() == null || !lastDialog().isShowing() ? null : lastDialog().getWindow().getDecorView();
    }

    /** The title and message of the confirm dialog on screen, or null. */
    static String dialog() {
        // Title and message are joined with no separator between them.
        return dialogView() == null ? null : text(dialogView(), R.id.dialog_title) + text(dialogView(), R.id.dialog_message);
    }
}
