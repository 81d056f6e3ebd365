/*
 * Compound view that places an icon above a line of text. The three-argument constructor inflates
 * the layout, binds the two children and applies the tbiText, tbiTextSize and tbiIcon XML
 * attributes. After that, callers adjust it through setters that each return `this`, so calls can
 * be chained. The setters that take ids expect resource ids, not raw colours or pixel values.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;

public class TextBelowImageView extends LinearLayout {

    @BindView(R.id.icon_top)
    ImageView iconTop;
    @BindView(R.id.text_below)
    TextView textBelow;

    /**
     * Used to turn dimension ids into pixel sizes in changeIconSize and setTextSize.
     */
    Context context;

    public TextBelowImageView(Context context) {
        this(context, null);
    }

    public TextBelowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBelowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_below_image, this);
        // Binding must finish before the setters below, since each one dereferences iconTop or
        // textBelow.
        ButterKnife.bind(view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextBelowImageView);
        // The text colour attribute is not read. Missing text gives null; size and icon fall back
        // to text_small_size and icon_more.
        setText(typedArray.getString(R.styleable.TextBelowImageView_tbiText));
        setTextSize(typedArray.getResourceId(R.styleable.TextBelowImageView_tbiTextSize, R.dimen.text_small_size));
        setIcon(typedArray.getResourceId(R.styleable.TextBelowImageView_tbiIcon, R.mipmap.icon_more));
        // Recycled only after all three attributes are read; the typed array must not be used
        // after this.
        typedArray.recycle();
    }

    public TextBelowImageView setText(String text) {
        textBelow.setText(text);
        return this;
    }

    public TextBelowImageView setTextColor(int resourceId) {
        // Takes a colour resource id and resolves it to a colour; passing a colour value directly
        // would be looked up as an id.
        textBelow.setTextColor(ContextCompat.getColor(getContext(), resourceId));
        return this;
    }

    public TextBelowImageView setIcon(int resourceId) {
        // The icon is applied as the background, so it is stretched to the image view's bounds
        // instead of being scaled as image content.
        iconTop.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * Edits the existing layout params in place, which keeps their LinearLayout type. For example,
     * space_50 for both ids gives a square icon of that many pixels.
     */
    public TextBelowImageView changeIconSize(int widthId, int heightId) {
        ViewGroup.LayoutParams params = iconTop.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(widthId);
        params.height = context.getResources().getDimensionPixelSize(heightId);
        iconTop.setLayoutParams(params);
        return this;
    }

    public TextBelowImageView setTextSize(int sizeId) {
        // getDimensionPixelSize already returns pixels, so the unit is set to pixels; the default
        // sp unit would scale the size a second time.
        textBelow.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(sizeId));
        return this;
    }
}
