/*
 * A settings-style row that inflates its layout into itself, binds its child views with
 * ButterKnife, and then applies its XML attributes through the same chained setters that callers
 * use later. The right text and the middle text take turns being shown. The right-text setters
 * show the right view and hide the middle one, while setMiddleText does the reverse. Every setter
 * returns this so calls can be chained.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;

public class MainSubTextView extends LinearLayout {

    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.middle_text)
    TextView middleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_arrow)
    ImageView rightIcon;
    @BindView(R.id.line)
    View line;

    public MainSubTextView(Context context) {
        this(context, null);
    }

    public MainSubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_mian_sub_text, this);
        // Inflating with this as the root returns this, so this call fills the fields of this view
        // through MainSubTextView_ViewBinding. It must run before the setters below, or the fields
        // would still be null.
        ButterKnife.bind(view);

        // With null attrs, as passed by the one-argument constructor, the array yields defaults.
        // getString gives null, which setText shows as empty, and both booleans fall back to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainSubTextView);
        setMainText(typedArray.getString(R.styleable.MainSubTextView_mstMainText));
        setRightText(typedArray.getString(R.styleable.MainSubTextView_mstRightText));
        setRightTextHint(typedArray.getString(R.styleable.MainSubTextView_mstRightHint));
        // A missing icon gives 0, which clears the background but still makes the icon visible.
        // That is why arrowVisibility runs afterwards and decides the final visibility.
        setRightIcon(typedArray.getResourceId(R.styleable.MainSubTextView_mstRightIcon, 0));

        lineVisibility(typedArray.getBoolean(R.styleable.MainSubTextView_mstLineVisible, true));
        arrowVisibility(typedArray.getBoolean(R.styleable.MainSubTextView_mstArrowVisible, true));
        // All reads must happen before recycle; the array cannot be used after this.
        typedArray.recycle();
    }

    public MainSubTextView setMainText(String text) {
        mainText.setText(text);
        return this;
    }

    public MainSubTextView setMainTextBold() {
        mainText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return this;
    }

    public MainSubTextView setRightText(String rightStr) {
        rightText.setText(rightStr);
        // INVISIBLE keeps the middle text's space in the row, unlike the GONE that setMiddleText
        // uses for the right text.
        middleText.setVisibility(INVISIBLE);
        rightText.setVisibility(VISIBLE);
        return this;
    }

    public MainSubTextView setRightTextHint(String rightStr) {
        rightText.setHint(rightStr);
        middleText.setVisibility(INVISIBLE);
        rightText.setVisibility(VISIBLE);
        return this;
    }

    public MainSubTextView setMiddleText(String middleStr) {
        rightText.setVisibility(GONE);
        middleText.setVisibility(VISIBLE);
        middleText.setText(middleStr);
        return this;
    }

    public MainSubTextView arrowVisibility(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }


    public MainSubTextView lineVisibility(boolean visible) {
        // A hidden line uses INVISIBLE rather than GONE, so it keeps its height and the row does
        // not change size.
        line.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public MainSubTextView setRightIcon(int res) {
        rightIcon.setBackgroundResource(res);
        rightIcon.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Returns the text, not the hint, so a row with only a hint set gives an empty string.
     */
    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getSubTextView() {
        return rightText;
    }
}
