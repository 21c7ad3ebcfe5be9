/*
 * Builds a dialog with a keyword box, a search button and a region list, and fills that list from
 * a backend region search for the application's app id. show creates both the dialog and the
 * PortalRegionAdapter that search later refills, so search depends on show having run first. The
 * dialog itself is handed to the adapter, together with the navigator and the current region id.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainNavigator;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/** Searches the portal's regions by keyword; a region found is chosen as in the region list. */
public class RegionSearchDialog {
    final LayoutInflater inflater;
    final ZhiyueApplication application;
    final Activity activity;
    /**
     * Both fields are set by show; a second show replaces them, and from then on a search from
     * either dialog fills the newest dialog's list.
     */
    Dialog dialog;
    PortalRegionAdapter adapter;

    public RegionSearchDialog(LayoutInflater inflater, ZhiyueApplication application, Activity activity) {
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
    }

    public void show(MainNavigator navigator, String currentRegionId) {
        dialog = new Dialog(activity, R.style.common_dialog);
        View view = inflater.inflate(R.layout.region_search_dialog, null);
        final EditText input = (EditText) view.findViewById(R.id.region_search_input);
        adapter = new PortalRegionAdapter(null, inflater, application, activity, navigator, false,
                currentRegionId, dialog);
        ((ListView) view.findViewById(R.id.region_search_list)).setAdapter(adapter);
        // The keyword is trimmed but not checked, so an empty keyword is still sent to the search.
        view.findViewById(R.id.region_search_button).setOnClickListener(v -> search(input.getText().toString().trim()));
        dialog.setContentView(view);
        dialog.show();
    }

    void search(String keyword) {
        // ApiTaskHelper runs the model query and reports back through the callback; the count
        // argument is not used here.
        ApiTaskHelper.run(() -> application.getZhiyueModel().searchRegions(application.getAppId(), keyword),
                new ApiTaskHelper.ApiCallback() {
                    @Override
                    public void handle(Exception e, Object result, int count) {
                        if (e != null) {
                            // On failure the list keeps whatever rows it already showed, and only
                            // the exception message is toasted.
                            ToastUtils.show(activity, e.getMessage());
                        } else {
                            // On success the result is cast to PortalRegions and its items go to
                            // the adapter that show created, with true passed along as the second
                            // argument.
                            adapter.setRegions(((PortalRegions) result).getItems(), true);
                        }
                    }

                    @Override
                    public void onBegin() {
                    }
                });
    }
}
