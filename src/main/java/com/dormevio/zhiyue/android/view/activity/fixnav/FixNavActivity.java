/*
 * Runs the main screen: onCreate fetches the clip list with a remote-first ClipMetaLoadTask, and a
 * successful onResult builds the NavFixFooter with this activity in all four roles and shows the
 * first fixed clip. The activity answers the footer's queries for the default item, type tags and
 * item bottom lines. It turns navigation, reselection and popup picks into a new content title,
 * while footerClip follows the highlighted column.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.task.ClipMetaLoadTask;

/**
 * The main screen: loads the signed-in user and the clips the backend serves, then shows the
 * bottom navigation built from them and the chosen column's title in the content area.
 */
public class FixNavActivity extends Activity implements NavFixFooter.NavController,
        NavFixFooter.NavListener, NavFixFooter.ClipClickListener, ClipMetaLoadTask.ClipMetaLoadCallback {

    /**
     * Null until onResult succeeds, and never built after a failed load.
     */
    NavFixFooter footer;
    PopupView popupView;
    GuideDialog guideDialog;
    TextView contentTitle;
    /** The column of the highlighted footer item (null for the default item). */
    ClipMeta footerClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_nav_activity);
        contentTitle = (TextView) findViewById(R.id.nav_content_title);
        popupView = new PopupView(findViewById(R.id.nav_popup));
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        // Passes the display size and true where onReselect passes false; the result comes back to
        // onResult.
        new ClipMetaLoadTask(app.getZhiyueModel(), FetchOptions.FetchPolicy.REMOTE_FIRST,
                app.getDisplayWidth(), app.getDisplayHeight(), true).setCallback(this).execute();
    }

    @Override
    public void onResult(Exception e, ClipMetaList result) {
        // A failed load builds no footer; only the toast shows.
        if (e != null) {
            ToastUtils.show(this, getString(R.string.action_fail) + e.getMessage());
            return;
        }
        footer = new NavFixFooter(this, this, this, this);
        // With no fixed clips the footer still exists, but footerClip stays null and the title
        // keeps its layout text.
        if (result.getFixClip() != null && !result.getFixClip().isEmpty()) {
            footerClip = result.getFixClip().get(0);
            showColumn(footerClip);
        }
    }

    public NavFixFooter getFooter() {
        return footer;
    }

    public PopupView getPopupView() {
        return popupView;
    }

    public GuideDialog getGuideDialog() {
        return guideDialog;
    }

    public void showGuideDialog() {
        // Each call puts a new dialog in the field.
        guideDialog = new GuideDialog();
        guideDialog.show(getFragmentManager(), "guide");
    }

    void showColumn(ClipMeta clip) {
        // A null clip stands for the default item, so the title falls back to nav_item_mine.
        contentTitle.setText(clip == null ? getString(R.string.nav_item_mine) : clip.getHtext());
    }

    /** The default item (type 4, last in the footer) when the served clips ask for one. */
    @Override
    public NavFixFooter.NavItemTag getCurrentItem() {
        if (!((ZhiyueApplication) getApplication()).getAppDataManager().getAppClips().hasDefaultNav()) {
            return null;
        }
        return new NavFixFooter.NavItemTag(R.string.nav_item_mine,
                new NavFixFooter.NavIconSet(R.drawable.nav_icon_checked, R.drawable.nav_icon_unchecked), 4);
    }

    /** Every supported column type gets a tag with the local icons; others get none. */
    @Override
    public NavFixFooter.NavItemTag findTagByType(int type) {
        if (!NavFixFooter.isSupportedType(type)) {
            return null;
        }
        // All supported types share one label and icon pair, so tags differ only in type.
        return new NavFixFooter.NavItemTag(R.string.nav_item_default,
                new NavFixFooter.NavIconSet(R.drawable.nav_icon_checked, R.drawable.nav_icon_unchecked), type);
    }

    @Override
    public void addItemView(NavFixFooter.NavItemView navItemView) {
        // New and detached items hide the bottom line and only attachItemView shows it, so the
        // line marks attached items.
        navItemView.setBottomLineVisibility(View.INVISIBLE);
    }

    @Override
    public void detachItemView(NavFixFooter.NavItemView navItemView) {
        navItemView.setBottomLineVisibility(View.INVISIBLE);
    }

    @Override
    public void attachItemView(NavFixFooter.NavItemView navItemView) {
        navItemView.setBottomLineVisibility(View.VISIBLE);
    }

    @Override
    public void onNavigate(int oldtype, NavFixFooter.NavItemTag itemTag, ClipMeta clip,
                           NavFixFooter.CompletionCallback callback) {
        showColumn(clip);
        // The title changes either way, but footerClip moves only when a callback is given, and it
        // moves before onComplete runs.
        if (callback != null) {
            footerClip = clip;
            callback.onComplete();
        }
    }

    /** Tapping the highlighted item again shows its column, refreshed from the backend. */
    @Override
    public void onReselect() {
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        new ClipMetaLoadTask(app.getZhiyueModel(), FetchOptions.FetchPolicy.REMOTE_FIRST,
                app.getDisplayWidth(), app.getDisplayHeight(), false).setCallback(new ClipMetaLoadTask.ClipMetaLoadCallback() {
            @Override
            public void onResult(Exception e, ClipMetaList result) {
                if (e != null) {
                    // A failed refresh is dropped and the title stays as it was.
                    return;
                }
                // A fresh clip with footerClip's id replaces it so changed text shows; otherwise
                // the old value is shown again, or the default title when it is null.
                for (ClipMeta clip : result.getFixClip()) {
                    if (footerClip != null && footerClip.getId().equals(clip.getId())) {
                        footerClip = clip;
                    }
                }
                showColumn(footerClip);
            }
        }).execute();
    }

    @Override
    public void onClipClicked(ClipMeta clip) {
        // footerClip is not changed, so a later reselect refreshes the footer's column rather than
        // this pick.
        popupView.setVisible(false);
        showColumn(clip);
    }

    /** The popup layer over the content; it is closed before any navigation. */
    public static class PopupView {
        final View view;

        PopupView(View view) {
            this.view = view;
        }

        public boolean isVisible() {
            return view.getVisibility() == View.VISIBLE;
        }

        public void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
