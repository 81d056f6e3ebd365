/*
 * A quantity stepper: an edit field with increase and decrease buttons, in which the edit text is
 * the source of truth. Both button handlers read the current value through getCount, step it and
 * write it back. The count field caches the last parsed or set value, so getCount has a fallback
 * while the text cannot be parsed.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;

public class IncreaseDeincreaseView extends LinearLayout {

    @BindView(R.id.edit_num)
    EditText editNum;

    @BindView(R.id.increaseNum)
    TextView increaseNum;

    @BindView(R.id.reduceNum)
    TextView deincreasenum;

    private int count;

    public IncreaseDeincreaseView(Context context) {
        this(context, null);
    }

    public IncreaseDeincreaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncreaseDeincreaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_in_de_crease, this);

        ButterKnife.bind(view);

        // The layout's initial text must parse as an int, or construction throws
        // NumberFormatException.
        count = Integer.valueOf(editNum.getText().toString());
    }

    public EditText getEditNum() {
        return editNum;
    }

    public TextView getIncreaseNum() {
        return increaseNum;
    }

    public TextView getDeincreasenum() {
        return deincreasenum;
    }

    /**
     * Sets both the cache and the text, so later unparsable input falls back to this value.
     */
    public void setEditNum(int count) {
        this.count = count;
        editNum.setText(String.valueOf(count));
    }

    @OnClick(R.id.increaseNum)
    public void setIncreaseNum() {
        count = getCount();
        // The button stops at LIMIT_COUNT. Typed values are not capped here.
        if (count < Constant.LIMIT_COUNT) {
            count += 1;
        }
        editNum.setText(String.valueOf(count));
    }

    @OnClick(R.id.reduceNum)
    public void setDeincreasenum() {
        count = getCount();
        // The floor is 1: at 1 or below nothing changes and the text is left untouched.
        if (count > 1) {
            count -= 1;
            editNum.setText(String.valueOf(count));
        }
    }

    /**
     * Reads the text on each call, so typed edits are picked up. The count field is a cached copy,
     * returned while the text is empty or not an int.
     */
    public int getCount() {
        try {
            return Integer.valueOf(editNum.getText().toString());
        } catch (NumberFormatException e) {
            return count;
        }
    }
}
