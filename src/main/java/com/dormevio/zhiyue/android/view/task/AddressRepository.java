/*
 * Wraps the model's address and area calls. Each method sends one call through ApiTaskHelper.run.
 * The call therefore runs on the thread pool, and the callback gets onBegin, then handle with the
 * error or the result. Because nothing is queued, calls started in a row may finish in any order.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;

/** The address requests; each call starts its own task and reports to the callback. */
public class AddressRepository {
    /**
     * Taken once from the application when the repository is built.
     */
    final ZhiyueModel model;

    public AddressRepository(ZhiyueApplication app) {
        this.model = app.getZhiyueModel();
    }

    /** Result: ArrayList of AddressDetailMeta. */
    public void loadAddresses(ApiTaskHelper.ApiCallback callback) {
        // The callback's count is always 0 here, because run fills only the result.
        ApiTaskHelper.run(model::getAddresses, callback);
    }

    /** Result: ActionMessage. */
    public void setDefault(final String addressId, ApiTaskHelper.ApiCallback callback) {
        // Runs concurrently with any other request, so a reload started at the same time may not
        // see this change yet.
        ApiTaskHelper.run(() -> model.setDefaultAddress(addressId), callback);
    }

    /** Result: ActionMessage. */
    public void deleteAddress(final String addressId, ApiTaskHelper.ApiCallback callback) {
        ApiTaskHelper.run(() -> model.deleteAddress(addressId), callback);
    }

    /** Result: ActionMessage. */
    public void saveAddress(final AddressDetailMeta address, ApiTaskHelper.ApiCallback callback) {
        ApiTaskHelper.run(() -> model.saveAddress(address), callback);
    }

    /** Result: ArrayList of IdNameMeta, the entries under parentId ("0" for the provinces). */
    public void loadChildren(final String parentId, ApiTaskHelper.ApiCallback callback) {
        ApiTaskHelper.run(() -> model.getAreaChildren(parentId), callback);
    }
}
