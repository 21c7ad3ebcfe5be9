/*
 * Opens the image browser over a captured URL list, always starting from the first image.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ImageBrowser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ImageListClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final List imageUrls;

    ImageListClickListener(CommentAdapter.CommentViewHolder commentViewHolder, List imageUrls) {
        this.holder = commentViewHolder;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The start index is fixed at 0, unlike ImageIndexClickListener, which carries its own
        // position.
        ImageBrowser.show(this.holder.adapter.activity, this.imageUrls, 0, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
