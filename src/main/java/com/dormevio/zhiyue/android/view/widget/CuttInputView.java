/*
 * Looks up each view of the comment bar once from the inflated root and keeps it in a public final
 * field, so CommentInputPanel reads the fields instead of calling findViewById again.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** The views of the comment bar (layout comment_input_bar). */
public class CuttInputView {
    public final View root;
    public final EditText editText;
    /** One image button: it opens the picker, and it is selected while images are picked. */
    public final View pickImageView;
    public final View pickImageButton;
    public final View imageButton;
    public final TextView imageCountText;
    public final View imagePanel;
    public final LinearLayout imageThumbs;
    public final View imageSendButton;
    public final View recordingHint;
    public final View cancelHint;
    public final View textInputLayout;
    public final View voiceInputLayout;
    public final View recordButtonLayout;
    public final View recordButton;
    public final TextView recordTimeText;
    public final View extraPanel;
    public final View extraButton;
    public final View grabButton;
    public final View sendButton;
    public final View progressView;

    public CuttInputView(View root) {
        this.root = root;
        // The casts assume the view types in the layout: a different type throws
        // ClassCastException here, and an id missing from the layout leaves its field null.
        editText = (EditText) root.findViewById(R.id.et_comment);
        // One view under three names: enabling, selecting or setting a click handler through any
        // of them acts on the same btn_image view.
        pickImageView = pickImageButton = imageButton = root.findViewById(R.id.btn_image);
        imageCountText = (TextView) root.findViewById(R.id.tv_image_count);
        imagePanel = root.findViewById(R.id.ll_image_panel);
        imageThumbs = (LinearLayout) root.findViewById(R.id.ll_image_thumbs);
        imageSendButton = root.findViewById(R.id.btn_image_send);
        recordingHint = root.findViewById(R.id.tv_recording_hint);
        cancelHint = root.findViewById(R.id.tv_cancel_hint);
        textInputLayout = root.findViewById(R.id.ll_text_input);
        voiceInputLayout = root.findViewById(R.id.ll_voice_input);
        recordButtonLayout = root.findViewById(R.id.ll_record_button);
        recordButton = root.findViewById(R.id.btn_record);
        recordTimeText = (TextView) root.findViewById(R.id.tv_record_time);
        extraPanel = root.findViewById(R.id.ll_extra_panel);
        extraButton = root.findViewById(R.id.btn_extra);
        grabButton = root.findViewById(R.id.btn_grab);
        sendButton = root.findViewById(R.id.btn_send);
        // CommentInputPanel copies this into its own progressView field and shows it during a text
        // send.
        progressView = root.findViewById(R.id.pb_comment_send);
    }
}
