/*
 * Edits the address passed in the intent, or a new empty one, filling the form from it and writing
 * the form back into the same object on save. The area comes from a city picker whose callback
 * sets zone, city and region together. save sends the object through AddressRepository; when the
 * reply has code 0, the activity returns RESULT_OK without any data in the result.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.adapters.CityPickDialog;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/** The address editor: 省/市/区 through CityPickDialog; a saved address ends it with RESULT_OK. */
public class AddrCreateActivity extends Activity {
    /**
     * This is the same key that AddrManagerActivity uses for the address it returns.
     */
    static final String EXTRA_ADDRESS = "addr";

    AddressDetailMeta address;
    EditText nameEdit;
    EditText phoneEdit;
    EditText streetEdit;
    TextView areaText;
    CheckBox defaultCheck;

    /**
     * The address travels as an extra; since the result carries no data, edits reach the caller
     * only through what was saved on the server.
     */
    public static void startForResult(Activity activity, AddressDetailMeta addr, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddrCreateActivity.class)
                .putExtra(EXTRA_ADDRESS, addr), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_create_activity);
        address = (AddressDetailMeta) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        // With no address in the intent, the form starts from an empty AddressDetailMeta.
        if (address == null) {
            address = new AddressDetailMeta();
        }
        nameEdit = (EditText) findViewById(R.id.et_addr_name);
        phoneEdit = (EditText) findViewById(R.id.et_addr_phone);
        streetEdit = (EditText) findViewById(R.id.et_addr_street);
        areaText = (TextView) findViewById(R.id.tv_addr_area);
        defaultCheck = (CheckBox) findViewById(R.id.cb_addr_default);
        nameEdit.setText(address.getFullname());
        phoneEdit.setText(address.getShipping_telephone());
        streetEdit.setText(address.getAddress());
        defaultCheck.setChecked(address.isDefault());
        showArea();
        // The picker's callback sets all three area parts at once and then redraws the label.
        areaText.setOnClickListener(v -> new CityPickDialog(this, (zone, city, region) -> {
            address.setArea(zone, city, region);
            showArea();
        }).show());
        findViewById(R.id.bt_addr_save).setOnClickListener(v -> save());
    }

    void showArea() {
        // The label is set only once a zone exists, so a new address keeps the layout's text until
        // an area is picked.
        if (address.getZone() != null) {
            areaText.setText(address.getZone() + " " + address.getCity() + " " + address.getRegion());
        }
    }

    void save() {
        // Every text field is trimmed and copied into the address just before sending, together
        // with the default flag.
        address.setFullname(nameEdit.getText().toString().trim());
        address.setShipping_telephone(phoneEdit.getText().toString().trim());
        address.setAddress(streetEdit.getText().toString().trim());
        address.setDefault(defaultCheck.isChecked());
        new AddressRepository((ZhiyueApplication) getApplication()).saveAddress(address,
                new ApiTaskHelper.ApiCallback() {
                    @Override
                    public void handle(Exception e, Object result, int count) {
                        ActionMessage m = (ActionMessage) result;
                        // Failure means an exception, a missing reply or a nonzero code.
                        if (e != null || m == null || m.getCode() != 0) {
                            // The server's message wins whenever there is a reply, then the
                            // exception text, then action_fail; for example, a reply with code 1
                            // and message X shows X.
                            ToastUtils.show(AddrCreateActivity.this, m != null ? m.getMessage()
                                    : e != null ? e.getMessage() : getString(R.string.action_fail));
                            return;
                        }
                        // Only a code 0 reply closes the screen; every failure keeps the form open
                        // with what was typed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onBegin() {
                    }
                });
    }
}
