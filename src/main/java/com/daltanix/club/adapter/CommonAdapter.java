/*
 * Base ListView adapter. getView inflates layoutId for a new row and wraps it in a ViewHolder,
 * which tags itself on the row; a recycled row gives its holder back through that tag. Subclasses
 * fill the row in convert. setDataList swaps in a new list and redraws.
 */
package com.daltanix.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that inflates one layout per item and leaves the binding to convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> dataList;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    /**
     * The list is kept by reference, so later changes to it show only after the next
     * notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which lets an adapter be created before its data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row's tag must be the holder set by the ViewHolder constructor for the cast
        // to succeed.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
