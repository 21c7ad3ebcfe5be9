/*
 * Toggles FixNavActivity's clip popup: a tap while it is open only closes it, and otherwise the
 * list is rebuilt from the application's fixed clips and shown. Rows are made only for clips of a
 * footer-supported type that have no footer item yet, and a row tap hands its clip to the
 * listener. The activity must be a FixNavActivity, because it is cast to one to reach the popup
 * and the footer.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;

/**
 * Handles a tap on the collection item: opens the popup listing the app's clips of supported types
 * that are not in the footer, and reports the chosen one through the clip listener.
 */
class ClickHandler {
    final Activity activity;
    NavFixFooter.ClipClickListener clipListener;

    ClickHandler(Activity activity) {
        this.activity = activity;
    }

    void setClipListener(NavFixFooter.ClipClickListener clipListener) {
        this.clipListener = clipListener;
    }

    void handleClick(View view) {
        FixNavActivity.PopupView popup = ((FixNavActivity) activity).getPopupView();
        if (popup.isVisible()) {
            popup.setVisible(false);
            return;
        }
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.nav_popup);
        // Cleared first so rows from an earlier opening are not repeated.
        list.removeAllViews();
        List<ClipMeta> clips = ((ZhiyueApplication) activity.getApplication()).getAppDataManager()
                .getAppClips().getFixClip();
        for (final ClipMeta clip : clips) {
            if (!NavFixFooter.isSupportedType(clip.getColumnType())
                    || ((FixNavActivity) activity).getFooter().hasItemOfClip(clip.getId())) {
                continue;
            }
            TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.nav_popup_item, list, false);
            row.setText(clip.getHtext());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the popup opened is used;
                    // while it is null, taps do nothing.
                    if (clipListener != null) {
                        clipListener.onClipClicked(clip);
                    }
                }
            });
            list.addView(row);
        }
        popup.setVisible(true);
    }
}
