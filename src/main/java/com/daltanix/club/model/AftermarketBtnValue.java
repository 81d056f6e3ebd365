/*
 * Describes one order action button: whether it can be pressed, its label, a color resource id,
 * and the handler that runs on click. It is a mutable holder with no logic of its own.
 */
package com.daltanix.club.model;

import android.view.View;

public class AftermarketBtnValue {
    private boolean clickable;
    private String labelName;
    /**
     * An int resource id. It stays 0 unless setColorResourceId is called, and AftermarketOption
     * never calls it.
     */
    private int colorResourceId;
    /**
     * May be null on an instance that was built by hand, so code that binds this to a view should
     * expect null.
     */
    private View.OnClickListener onClickListener;

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setColorResourceId(int colorResourceId) {
        this.colorResourceId = colorResourceId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public int getColorResourceId() {
        return this.colorResourceId;
    }

    public View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }
}
