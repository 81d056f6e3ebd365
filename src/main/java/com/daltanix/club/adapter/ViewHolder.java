/*
 * Caches the child views of one row by id, so repeated binds skip findViewById. The constructor
 * tags the row with the holder, and CommonAdapter reads that tag back for recycled rows.
 */
package com.daltanix.club.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps an item view and the child views already looked up in it.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * The cast is unchecked, so the caller's type must match the view. An id that is not found is
     * stored as null and looked up again on the next call.
     */
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
