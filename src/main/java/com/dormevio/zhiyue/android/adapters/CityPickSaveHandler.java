/*
 * Callback that puts a loaded child list into one wheel of the dialog, reached through
 * parent.parent. When that wheel is the city wheel it chains to loadDistricts, so filling cities
 * always refreshes the districts.
 */
package com.dormevio.zhiyue.android.adapters;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;

/** Fills the next wheel with the loaded children; filling the city wheel loads its districts. */
class CityPickSaveHandler implements ApiTaskHelper.ApiCallback {
    final CityPickHandler parent;
    final CityPickDialog.WheelView target;

    CityPickSaveHandler(CityPickHandler parent) {
        // Without a target it fills the city wheel.
        this(parent, parent.parent.cityView.cityWheel);
    }

    CityPickSaveHandler(CityPickHandler parent, CityPickDialog.WheelView target) {
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void handle(Exception ex, Object result, int requestCode) {
        CityPickDialog dialog = parent.parent;
        // On error the wheel keeps its old entries and no district load starts.
        if (dialog.showError(ex)) {
            return;
        }
        target.setItems((ArrayList<IdNameMeta>) result);
        if (target == dialog.cityView.cityWheel) {
            dialog.loadDistricts();
        }
    }

    @Override
    public void onBegin() {
    }
}
