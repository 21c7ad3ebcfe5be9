/*
 * Shows three NumberPicker wheels for province, city and district, each filled from
 * AddressRepository by the id of the entry chosen on the wheel before it. show() requests the
 * provinces with parent "0". handle puts them in the first wheel and passes the list to
 * pickHandler. CityPickSaveHandler fills the city or district wheel as children arrive, and
 * filling the cities reloads the districts. Changing a wheel empties the wheels below it before
 * new children load, and the OK button reports only a complete triple.
 */
package com.dormevio.zhiyue.android.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区 picker: the provinces load when it shows; turning a wheel loads the next wheel's
 * entries; 确定 hands the three current entries to the listener.
 */
public class CityPickDialog extends Dialog implements ApiTaskHelper.ApiCallback {
    public interface OnCityPickListener {
        void onCityPicked(IdNameMeta zone, IdNameMeta city, IdNameMeta region);
    }

    /** A wheel of entries; the current item is the index of the chosen one. */
    public static class WheelView extends NumberPicker {
        /**
         * Entries parallel to the picker's values: value i shows items.get(i).getName().
         */
        final ArrayList<IdNameMeta> items = new ArrayList<IdNameMeta>();

        public WheelView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getCurrentItem() {
            return getValue();
        }

        void setItems(List<IdNameMeta> list) {
            items.clear();
            items.addAll(list);
            // At least one name keeps the range valid: three entries give range 0..2, and an empty
            // list gives a single blank name at 0, for which current() returns null.
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int i = 0; i < items.size(); i++) {
                names[i] = items.get(i).getName();
            }
            // Dropping the old names before the range changes keeps the picker from indexing them
            // against the new bounds.
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(names.length - 1);
            setDisplayedValues(names);
            setValue(0);
        }

        IdNameMeta current() {
            // Null when the value points past the entries, which is the blank slot of an empty
            // wheel.
            return getValue() < items.size() ? items.get(getValue()) : null;
        }
    }

    public static class CityView {
        /** The province wheel. */
        public final WheelView wheelView;
        public final WheelView cityWheel;
        public final WheelView districtWheel;
        public final AddressRepository addressRepository;

        CityView(View root, AddressRepository addressRepository) {
            wheelView = (WheelView) root.findViewById(R.id.wv_city_zone);
            cityWheel = (WheelView) root.findViewById(R.id.wv_city_city);
            districtWheel = (WheelView) root.findViewById(R.id.wv_city_region);
            this.addressRepository = addressRepository;
        }
    }

    public final CityView cityView;
    final CityPickHandler pickHandler = new CityPickHandler(this);
    final OnCityPickListener listener;

    public CityPickDialog(Activity activity, OnCityPickListener listener) {
        super(activity, R.style.common_dialog);
        this.listener = listener;
        setContentView(R.layout.city_pick_dialog);
        cityView = new CityView(getWindow().getDecorView(),
                new AddressRepository((ZhiyueApplication) activity.getApplication()));
        cityView.wheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Both lower wheels are emptied before pickHandler takes over, so no city or district
            // of the old province stays selectable.
            cityView.cityWheel.setItems(new ArrayList<IdNameMeta>());
            cityView.districtWheel.setItems(new ArrayList<IdNameMeta>());
            pickHandler.onIdNameSelected(null, cityView.wheelView.items, 0);
        });
        cityView.cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> loadDistricts());
        findViewById(R.id.bt_city_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_city_ok).setOnClickListener(v -> {
            IdNameMeta zone = cityView.wheelView.current();
            IdNameMeta city = cityView.cityWheel.current();
            IdNameMeta region = cityView.districtWheel.current();
            // When any wheel is empty or still loading, nothing happens and the dialog stays open.
            if (zone != null && city != null && region != null) {
                listener.onCityPicked(zone, city, region);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The provinces are reloaded on every show, and the result comes back to handle below.
        cityView.addressRepository.loadChildren("0", this);
    }

    /** The provinces arrived: fill the first wheel and let CityPickHandler load the cities. */
    @Override
    public void handle(Exception e, Object result, int count) {
        // The error is toasted and the wheels keep what they had.
        if (showError(e)) {
            return;
        }
        cityView.wheelView.setItems((ArrayList<IdNameMeta>) result);
        pickHandler.handle(null, cityView.wheelView.items, count);
    }

    @Override
    public void onBegin() {
    }

    void loadDistricts() {
        // Cleared first so the wheel never shows districts of the previous city while the new ones
        // load; with no city chosen it stays empty.
        cityView.districtWheel.setItems(new ArrayList<IdNameMeta>());
        IdNameMeta city = cityView.cityWheel.current();
        if (city != null) {
            cityView.addressRepository.loadChildren(city.getId(),
                    new CityPickSaveHandler(pickHandler, cityView.districtWheel));
        }
    }

    /**
     * Returns true after toasting when there is an error, so callers can return at once.
     */
    boolean showError(Exception e) {
        if (e != null) {
            ToastUtils.show(getContext(), e.getMessage());
        }
        return e != null;
    }
}
