/*
 * Backs a ListView with an in-memory list that callers replace or extend through setData and
 * appendData. getView inflates a row only when the list offers none to reuse. It then takes the
 * holder from the row's tag, stamps it with the current position and passes row, item and holder
 * to whichever of binder or listener was given. Subclasses override createHolder to look up a
 * row's child views once. They need not set the view field, which getView fills in.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that inflates {@code layoutId} once per row, keeps the row's holder from
 * {@link #createHolder(View)} in the row's tag, and hands row, item and holder to its binder or
 * listener to fill.
 */
public class ListItemAdapter<T> extends BaseAdapter {
    /** A row's holder; it knows the position it is bound to. */
    public static class ViewHolder {
        /**
         * Rewritten on every bind, because a recycled row's holder still carries the position it
         * showed before.
         */
        int position;

        public int getPosition() {
            return position;
        }
    }

    /** Base of the rows' view holders; {@code view} is the row. */
    public static class ListItemHolder extends ViewHolder {
        public View view;
    }

    /** Fills a row's holder from its item. */
    public interface ListItemListener {
        void onBindItem(ListItemHolder holder, Object item, int position);
    }

    /**
     * The inflater for new rows comes from this activity.
     */
    protected final Activity context;
    final int layoutId;
    /**
     * The one list the adapter owns; setData and appendData change it in place, and getItems hands
     * out this same list.
     */
    final List<T> items = new ArrayList<T>();
    ItemViewBinder<T> binder;
    ListItemListener listener;

    /**
     * Each constructor sets only one of binder and listener, so the other stays null and getView
     * skips it.
     */
    public ListItemAdapter(Activity context, int layoutId, ItemViewBinder<T> binder) {
        this.context = context;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    public ListItemAdapter(Activity context, int layoutId, ListItemListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /** Looks up the row's views once, when the row is inflated. */
    public ListItemHolder createHolder(View convertView) {
        // Called once per inflated row with that row, before the holder's view field is set, so an
        // override must find child views through convertView.
        return new ListItemHolder();
    }

    /**
     * Null data leaves the list empty; the appendData call still notifies the list view so it
     * redraws.
     */
    public void setData(List<T> data) {
        items.clear();
        appendData(data);
    }

    /**
     * Null is ignored, yet observers are told of a change anyway.
     */
    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            // Inflated against parent with attachToRoot false: the row gets the parent's layout
            // params, and the ListView adds it itself.
            convertView = context.getLayoutInflater().inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            holder.view = convertView;
            // The holder lives in the row's tag, so a later call can reuse it without another
            // lookup.
            convertView.setTag(holder);
        } else {
            // Only rows this method created come back as convertView, so the tag is always a
            // ListItemHolder.
            holder = (ListItemHolder) convertView.getTag();
        }
        // Stamped before binding so a listener can read the current position from the holder.
        holder.position = position;
        T item = getItem(position);
        if (binder != null) {
            binder.bindView(convertView, item, holder);
        }
        if (listener != null) {
            listener.onBindItem(holder, item, position);
        }
        return convertView;
    }
}
