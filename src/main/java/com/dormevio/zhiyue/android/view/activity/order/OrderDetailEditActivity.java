/*
 * Builds the shop detail form and hands each control to a helper. The all-day box and form touches
 * go to their listener classes, and each hour row opens a time picker that writes back into the
 * same row. The image grid is capped at MAX_IMAGES and sees activity results first. Meanwhile the
 * model loads the signed-in user in the background, and if that succeeds and the user's phone is
 * blank, a prompt to bind one appears.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ImageGridController;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * The shop's detail form: opening hours (all day, or picked through TimePickerDialog), images,
 * and a prompt to bind a phone when the signed-in user has none.
 */
public class OrderDetailEditActivity extends Activity {
    /**
     * Passed to ImageGridController as its image limit.
     */
    static final int MAX_IMAGES = 9;

    CheckBox allDayCheckBox;
    TextView hourBeginView;
    TextView hourEndView;
    ImageGridController imageGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail_edit);
        findViewById(R.id.lay_form).setOnTouchListener(new FormTouchListener(this));
        allDayCheckBox = (CheckBox) findViewById(R.id.check_all_day);
        allDayCheckBox.setOnClickListener(new ShopAllDayClickListener(this));
        hourBeginView = (TextView) findViewById(R.id.text_hour_begin);
        hourEndView = (TextView) findViewById(R.id.text_hour_end);
        // Both rows share pickHour; the TextView passed in decides which row gets the picked time.
        findViewById(R.id.lay_shop_hour_begin).setOnClickListener(v -> pickHour(hourBeginView));
        findViewById(R.id.lay_shop_hour_end).setOnClickListener(v -> pickHour(hourEndView));
        imageGrid = new ImageGridController(this, (ViewGroup) findViewById(R.id.lay_images),
                findViewById(R.id.image_add), MAX_IMAGES, new ImageCountHintCallback(this));
        final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        // ensureUser runs through ApiTaskHelper, and its result arrives in handle; a non-null e
        // there means nothing is shown.
        ApiTaskHelper.run(model::ensureUser, new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // The prompt appears only when the fetch succeeded, the phone is blank and the
                // activity is not finishing, because the callback can arrive after the user has
                // left the screen.
                if (e == null && StringUtils.isBlank(((User) result).getPhone()) && !isFinishing()) {
                    ConfirmDialog.show(getActivity(), getLayoutInflater(), getString(R.string.shop_bind_phone_title),
                            getString(R.string.shop_bind_phone_message), getString(R.string.shop_bind_phone_ok), true,
                            new BindPhoneClickListener(OrderDetailEditActivity.this));
                }
            }

            @Override
            public void onBegin() {
            }
        });
    }

    void pickHour(TextView hourView) {
        // The row's current text is the starting time, so reopening a row starts from what it
        // shows.
        TimePickerDialog.showTimePicker(this, getLayoutInflater(), hourView.getText().toString(),
                new HourPickedCallback(hourView));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image grid gets each result first; only results it reports as not handled reach the
        // default handling.
        if (!imageGrid.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets the anonymous callback above reach this activity, since inside it this means the
     * callback.
     */
    public Activity getActivity() {
        return this;
    }

    /** Writes the picked time into the hour row it was opened from. */
    static class HourPickedCallback implements TimePickerDialog.TimePickerCallback {
        /**
         * The row this callback writes back to; each picker opening gets its own instance.
         */
        final TextView hourView;

        HourPickedCallback(TextView hourView) {
            this.hourView = hourView;
        }

        @Override
        public void onTimeSelected(String time) {
            hourView.setText(time);
        }
    }
}
