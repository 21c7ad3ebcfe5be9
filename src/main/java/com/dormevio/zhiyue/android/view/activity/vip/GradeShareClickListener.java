/*
 * Starts a share flow for a user's grade from a button in GradeShareDialog. On click it closes
 * that dialog and builds a ShareContent from the title, text, link and optional image in the
 * grade-share metadata, plus the app's share-from setting. It then asks ShareTypeProvider for the
 * available share targets and shows the share chooser through ConfirmDialog.showShareDialog.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.utils.share.ShareTypeProvider;
import com.dormevio.zhiyue.android.view.activity.community.ImageInfoHelper;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class GradeShareClickListener implements View.OnClickListener {
    final UserGradeShareMeta meta;
    final GradeShareDialog dialog;

    GradeShareClickListener(GradeShareDialog dialog, UserGradeShareMeta meta) {
        this.dialog = dialog;
        this.meta = meta;
    }

    @Override
	public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The grade dialog is closed before the share is built; its activity field is still read
        // afterwards for the application, the layout inflater and the share-type provider.
        dialog.dismiss();

        String shareTitle = meta.getTitle();
        String shareText = meta.getText();
        String shareLink = meta.getUrl();
        String shareImageUrl = meta.getImage();
        // Stays null when the image URL is null or blank, so the share carries no image; otherwise
        // ImageInfoHelper turns the URL into an image list.
        List shareImage = null;
        if (StringUtils.isNotBlank(shareImageUrl)) {
            shareImage = ImageInfoHelper.toImageList(shareImageUrl);
        }
        // The cast throws ClassCastException unless the activity's application is a
        // ZhiyueApplication.
        ZhiyueApplication app = (ZhiyueApplication) dialog.activity.getApplication();
        String shareFrom = app.getAppSettings().getShareFrom();
        ShareContent share = new ShareContent(shareTitle, shareText, 0, shareLink, shareImage, shareFrom);

        ShareTypeProvider shareSDK = new ShareTypeProvider(dialog.activity);
        List<ShareType> shareTypes = shareSDK.getShareTypes();
        ConfirmDialog.showShareDialog(app, dialog.activity, dialog.activity.getLayoutInflater(), shareTypes, share, 0, null, null, 1, false, "", "");
        NBSEventTraceEngine.onClickEventExit();
    }
}
