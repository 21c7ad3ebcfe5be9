/*
 * Loads the user's addresses through AddressRepository into an AddressListView, with this activity
 * acting as the list's progress indicator and as its delete, save and select callbacks. A manage
 * button flips both the list's mode and the button's label. Successful changes are never patched
 * into the list locally; each one triggers a fresh load from the server.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.adapters.AddressListView;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.commen.ProgressIndicator;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.List;

/**
 * 我的地址: the user's addresses; tapping one returns it to the caller (extra "addr"); in manage
 * mode an address can be deleted, made default or edited, and the list reloads after each.
 */
public class AddrManagerActivity extends Activity implements ProgressIndicator,
        AddressListView.DeleteCallback, AddressListView.SaveCallback,
        AddressListView.OnAddressSelectListener {
    /**
     * This is the same key that AddrCreateActivity reads its incoming address from.
     */
    public static final String EXTRA_ADDRESS = "addr";
    /**
     * Only results arriving under this request code with RESULT_OK cause a reload.
     */
    static final int REQUEST_EDIT = 11;

    AddressListView addressListView;
    AddressRepository repository;
    View progress;
    /**
     * Starts false; each tap of the manage button flips it and passes the new mode to the list
     * view.
     */
    boolean manageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_manager_activity);
        progress = findViewById(R.id.pb_addr);
        repository = new AddressRepository((ZhiyueApplication) getApplication());
        // This activity is passed four times: as the progress indicator and as the delete, save
        // and select callbacks.
        addressListView = new AddressListView(this, (ListView) findViewById(R.id.lv_addr),
                this, this, this, this);
        final TextView manage = (TextView) findViewById(R.id.tv_addr_manage);
        manage.setOnClickListener(v -> {
            manageMode = !manageMode;
            manage.setText(manageMode ? R.string.addr_manage_done : R.string.addr_manage);
            addressListView.setManageMode(manageMode);
        });
        load();
    }

    void load() {
        repository.loadAddresses(new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // Progress is hidden before either outcome is handled, so a failed load does not
                // leave it spinning.
                hideProgress();
                if (e != null) {
                    showError(e.getMessage());
                } else {
                    // The result is cast to a list of AddressDetailMeta without a check.
                    addressListView.setAddresses((List<AddressDetailMeta>) result);
                }
            }

            @Override
            public void onBegin() {
                showProgress();
            }
        });
    }

    void showError(String message) {
        // A null message falls back to the action_fail string.
        ToastUtils.show(this, message != null ? message : getString(R.string.action_fail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the list exactly as it was.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onDeleted() {
        // A successful delete reloads the whole list from the server.
        load();
    }

    @Override
    public void onDeleteError(String message) {
        showError(message);
    }

    @Override
    public void onSuccess() {
        // A successful default change also reloads the whole list, so the new default shows as the
        // server has it.
        load();
    }

    /** A refused default change: the message, and the list as the server still has it. */
    @Override
    public void onError(String message) {
        showError(message);
        load();
    }

    @Override
    public void onSelected(AddressDetailMeta addressMeta) {
        // The chosen address goes back under the "addr" key, and the screen closes immediately.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, addressMeta));
        finish();
    }
}
