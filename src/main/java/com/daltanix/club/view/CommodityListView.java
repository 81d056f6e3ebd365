/*
 * Supplies BaseCommodityListView with a plain GridView from initGridView; the one- and
 * two-argument constructors chain down to the three-argument one with null attributes and a zero
 * style.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.Nullable;

public class CommodityListView extends BaseCommodityListView {

    public CommodityListView(Context context){
        this(context, null);

    }

    public CommodityListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initGridView() {
        gridView = new GridView(context);
    }
}
