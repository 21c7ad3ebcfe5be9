/*
 * Contract for a host activity: it links to a parent host, supplies a model, and can finish or
 * terminate.
 */
package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** The host of an embedded app: it may have a parent host whose model is preferred. */
public interface ZhiyueActivityHost {
    ZhiyueActivityHost getParentHost();

    ZhiyueModel getZhiyueModel();

    void onTerminate();

    void finish();
}
