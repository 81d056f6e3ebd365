/*
 * Supplies BaseCommodityListView with a GridViewForScrollView from initGridView; the one- and
 * two-argument constructors chain down to the three-argument one with null attributes and a zero
 * style.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CommodityListViewInScroll extends BaseCommodityListView {

    public CommodityListViewInScroll(Context context){
        this(context, null);
    }

    public CommodityListViewInScroll(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityListViewInScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initGridView() {
        gridView = new GridViewForScrollView(context);
    }
}
