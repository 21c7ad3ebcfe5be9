/*
 * Binds one list row: the adapter calls bindView on every row it shows, fresh or recycled.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/** Fills one row of a {@link ListItemAdapter} from its item. */
public abstract class ItemViewBinder<T> {
    /**
     * convertView may be a recycled row that still shows an older item, so every view the item
     * controls must be set here.
     */
    public abstract void bindView(View convertView, T item, ListItemAdapter.ViewHolder vh);
}
