/*
 * Opens the image browser at a given index of a URL list captured when the listener was made. The
 * comment holder is used only to reach the activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageBrowser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ImageIndexClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    /**
     * The raw list is held by reference, the browser receives that same list object, and position
     * indexes into it.
     */
    final List imageUrls;
    final int position;

    ImageIndexClickListener(CommentAdapter.CommentViewHolder commentViewHolder, List imageUrls, int position) {
        this.holder = commentViewHolder;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ImageBrowser.show(this.holder.adapter.activity, this.imageUrls, this.position, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
