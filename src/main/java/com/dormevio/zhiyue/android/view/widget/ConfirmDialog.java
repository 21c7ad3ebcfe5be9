/*
 * Builds the app's confirm and share dialogs in the common_dialog style from an inflated layout,
 * and each dialog is showing when it is returned. The public show overloads and the showDialog and
 * showConfirmDialog aliases all end in build, which fills the title and message with setText,
 * shows or hides the cancel button and sets whether the dialog can be cancelled. Both
 * showShareDialog variants reduce their input to one text, an optional bitmap and a link, then
 * call showShareSheet. The buttons of that sheet close it and hand off to share, which uses SMS,
 * the clipboard or a system chooser depending on the share type.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;

import java.util.Arrays;
import java.util.List;

/**
 * Confirm dialogs in the {@code common_dialog} style: a title, a message, an OK button whose
 * listener runs through {@link DismissOnClickListener}, and an optional cancel button.
 */
public class ConfirmDialog {
    public interface ConfirmClickListener {
        void onClick(View v);
    }

    public static Dialog show(Context context, LayoutInflater inflater, String title, String message,
                              String okText, boolean showCancel, ConfirmClickListener ok) {
        // Defaults to a cancelable dialog with no cancel listener.
        return show(context, inflater, title, message, okText, showCancel, true, ok);
    }

    public static Dialog show(Context context, LayoutInflater inflater, String title, String message,
                              String okText, boolean showCancel, boolean cancelable, ConfirmClickListener ok) {
        return build(context, inflater, title, message, okText, showCancel, cancelable, ok, null);
    }

    /** With a cancel button whose listener (may be null) runs before the dialog closes. */
    public static Dialog show(Context context, LayoutInflater inflater, String title, String message,
                              String okText, ConfirmClickListener ok, ConfirmClickListener cancel) {
        // The cancel button is always shown and the dialog is always cancelable.
        return build(context, inflater, title, message, okText, true, true, ok, cancel);
    }

    public static Dialog showDialog(Context context, LayoutInflater inflater, String title, String message,
                                    String okText, ConfirmClickListener ok, ConfirmClickListener cancel) {
        // Alias of the show overload that takes both listeners.
        return show(context, inflater, title, message, okText, ok, cancel);
    }

    public static Dialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String message,
                                           String okText, boolean showCancel, ConfirmClickListener ok) {
        // Alias of the first show overload.
        return show(context, inflater, title, message, okText, showCancel, ok);
    }

    static Dialog build(Context context, LayoutInflater inflater, String title, String message, String okText,
                        boolean showCancel, boolean cancelable, ConfirmClickListener ok,
                        final ConfirmClickListener cancel) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        View view = inflater.inflate(R.layout.common_confirm_dialog, null);
        setText((TextView) view.findViewById(R.id.dialog_title), title);
        setText((TextView) view.findViewById(R.id.dialog_message), message);
        Button okButton = (Button) view.findViewById(R.id.dialog_ok);
        if (okText != null) {
            okButton.setText(okText);
        }
        // A null ok gets an empty listener, so the OK button is always wrapped in a
        // DismissOnClickListener for this dialog.
        okButton.setOnClickListener(ok == null ? new DismissOnClickListener(new ConfirmClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, dialog) : new DismissOnClickListener(ok, dialog));
        View cancelButton = view.findViewById(R.id.dialog_cancel);
        // GONE takes no space in the layout; the listener below is set either way.
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before dismiss, while the dialog is still open.
                if (cancel != null) {
                    cancel.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // False stops the back key and outside touches from closing the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    static void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view; a string of spaces still shows it.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The share sheet: one button per share target, each sending the share's text and where it comes
     * from; the share's first image shows once it is loaded.
     */
    public static Dialog showShareDialog(ZhiyueApplication app, Activity activity, LayoutInflater inflater,
                                         List<ShareType> shareTypes, ShareContent share, int type,
                                         Object extra, Object callback, int from, boolean hideTitle,
                                         String statId, String statName) {
        String text = share.toMessage();
        // The source line goes after a newline only when the message is not empty; a message of ""
        // gives the share_from line alone.
        if (share.shareFrom != null && share.shareFrom.length() > 0) {
            text += (text.length() > 0 ? "\n" : "") + activity.getString(R.string.share_from, share.shareFrom);
        }
        // No bitmap is passed, so the sheet starts with its image hidden; share.link is the link
        // that COPY_LINK uses.
        Dialog dialog = showShareSheet(activity, inflater, share.title, text, null, share.link, shareTypes);
        if (share.images != null && !share.images.isEmpty()) {
            // Only the first image is loaded, at 100 by 100, into the share_image view found on
            // the dialog that is already showing.
            app.getImageLoader().loadImage((String) share.images.get(0), 100, 100,
                    (ImageView) dialog.findViewById(R.id.share_image), new BitmapLoadRequest.BitmapLoadCallback() {
                        @Override
                        public void onBitmapLoaded(BitmapLoadRequest request, Bitmap bitmap) {
                            // The image becomes visible only when a bitmap arrives; a null result
                            // keeps it hidden.
                            request.target.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
                        }
                    });
        }
        return dialog;
    }

    /** The share sheet of a group-buy order, with its image (or the app icon). */
    public static Dialog showShareDialog(ZhiyueApplication app, Activity activity, LayoutInflater inflater,
                                         String title, String shareText, String shareDesc, String shareName,
                                         String shareCode, String shareUrl, Bitmap bitmap) {
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined with newlines in this order; name "A", a null desc and text
        // "B" give "A\nB".
        for (String part : new String[]{shareName, shareDesc, shareText, shareCode, shareUrl}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        // Every ShareType is offered in declaration order, and a null bitmap keeps the image
        // hidden.
        return showShareSheet(activity, inflater, title, text.toString(), bitmap, shareUrl,
                Arrays.asList(ShareType.values()));
    }

    static Dialog showShareSheet(final Activity activity, LayoutInflater inflater, String title, final String text,
                                 Bitmap bitmap, final String link, List<ShareType> shareTypes) {
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        View view = inflater.inflate(R.layout.common_share_dialog, null);
        setText((TextView) view.findViewById(R.id.dialog_title), title);
        setText((TextView) view.findViewById(R.id.dialog_message), text);
        ImageView image = (ImageView) view.findViewById(R.id.share_image);
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        ViewGroup targets = (ViewGroup) view.findViewById(R.id.share_targets);
        // One Button per type in list order, each tagged with its ShareType; an empty list leaves
        // the sheet with no targets.
        for (final ShareType shareType : shareTypes) {
            Button button = new Button(activity);
            button.setText(shareType.label);
            button.setTag(shareType);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before share runs.
                    dialog.dismiss();
                    share(activity, shareType, text, link);
                }
            });
            targets.addView(button);
        }
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    static void share(Activity activity, ShareType shareType, String text, String link) {
        switch (shareType) {
            case SMS:
                // SMS opens a compose screen through ACTION_SENDTO with the text in sms_body.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", text));
                break;
            case COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link, or the text when the link is null; an empty link is copied as
                // it is.
                clipboard.setPrimaryClip(ClipData.newPlainText("link", link == null ? text : link));
                break;
            default:
                // Every other type sends only the text as plain text through a chooser; the link
                // is not added separately.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(send, null));
                break;
        }
    }
}
