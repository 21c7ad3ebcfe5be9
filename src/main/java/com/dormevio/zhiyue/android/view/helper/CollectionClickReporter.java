/*
 * Sends a tracking event for a tap on the collection item, tagged with the app's id.
 */
package com.dormevio.zhiyue.android.view.helper;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TrackUtils;

/** Reports a tap on the footer's collection item. */
public class CollectionClickReporter {
    final ZhiyueApplication app;

    public CollectionClickReporter(ZhiyueApplication app) {
        this.app = app;
    }

    public void report() {
        // Example: app id "42" gives the event text "collection:42".
        TrackUtils.track("collection:" + app.getAppId());
    }
}
