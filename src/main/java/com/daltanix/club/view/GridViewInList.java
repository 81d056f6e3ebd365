package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid under its name in layouts.
 */
public class GridViewInList extends GridViewForScrollView {
    public GridViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
