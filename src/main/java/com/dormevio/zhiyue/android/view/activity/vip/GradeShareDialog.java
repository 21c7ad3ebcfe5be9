/*
 * Fetches the signed-in user's grade share and shows it in a dialog over the calling activity.
 * showGrade is the entry point: it runs ensureUser and then getGradeShare as one ApiTaskHelper
 * task, and its callback either shows a toast for the failure or builds the dialog. The
 * constructor fills the title, the text and the optional image from the meta, then wires the share
 * button and passes it this dialog and the meta.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/** Shows the user's grade with a share button ({@link GradeShareClickListener}). */
public class GradeShareDialog extends Dialog {
    final Activity activity;

    public GradeShareDialog(Activity activity, UserGradeShareMeta meta) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        setContentView(R.layout.vip_grade_share_dialog);
        ((TextView) findViewById(R.id.grade_title)).setText(meta.getTitle());
        ((TextView) findViewById(R.id.grade_text)).setText(meta.getText());
        // When the image address is blank, no load is made and the image view stays as the layout
        // defines it.
        if (StringUtils.isNotBlank(meta.getImage())) {
            ((ZhiyueApplication) activity.getApplication()).getImageLoader().loadImage(meta.getImage(), 96, 96,
                    (ImageView) findViewById(R.id.grade_image), null);
        }
        findViewById(R.id.grade_share).setOnClickListener(new GradeShareClickListener(this, meta));
    }

    /** Loads the signed-in user's grade share from the backend and shows it over the activity. */
    public static void showGrade(final Activity activity) {
        final ZhiyueModel model = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
        ApiTaskHelper.run(() -> {
            // ensureUser comes first in the same task, so getGradeShare runs only after it has
            // returned without an exception.
            model.ensureUser();
            return model.getGradeShare();
        }, new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                if (e != null) {
                    ToastUtils.show(activity, activity.getString(R.string.action_fail) + " " + e.getMessage());
                } else if (!activity.isFinishing()) {
                    new GradeShareDialog(activity, (UserGradeShareMeta) result).show();
                }
            }

            @Override
            public void onBegin() {
            }
        });
    }
}
