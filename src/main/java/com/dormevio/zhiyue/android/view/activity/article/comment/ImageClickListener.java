/*
 * Opens the image browser over all of an image holder's URLs, starting at the image this listener
 * was bound to.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageBrowser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageClickListener implements View.OnClickListener {
    final CommentAdapter.ImageViewHolder holder;
    /**
     * Index of the tapped image in holder.imageUrls, fixed when the listener is created.
     */
    final int position;

    ImageClickListener(CommentAdapter.ImageViewHolder imageViewHolder, int position) {
        this.holder = imageViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The holder's list is read at click time, so the position must still be valid for that
        // list.
        ImageBrowser.show(this.holder.adapter.activity, this.holder.imageUrls, this.position, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
