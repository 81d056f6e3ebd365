// Stand-in for the LabelsView library's LabelsView; written from this app's calls.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One TextView label per item, laid out left to right in rows that wrap. A tap on an enabled label
 * updates the selection (single choice: a tap selects the label, a tap on the selected one clears
 * it) and then calls the OnLabelClickListener; taps on disabled labels are ignored. setLabels rebuilds all
 * labels and clears the selection; each label is already in the view when the LabelTextProvider
 * is asked for its text, so the provider may call setSelects.
 */
public class LabelsView extends ViewGroup {
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private final int wordMargin, lineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Margins are fixed at 10dp here and attrs goes only to the superclass, unlike the
        // LabelsView library, which reads word and line margins and label text size, colour,
        // padding and background from the layout's XML attributes; the label look set in newLabel
        // is likewise fixed in this stub.
        wordMargin = dp(10);
        lineMargin = dp(10);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) { setLabels(labels, null); }

    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            labels.add(item);
            TextView label = newLabel(i);
            addView(label);
            CharSequence text = provider != null ? provider.getLabelText(label, i, item) : item == null ? "" : item.toString();
            label.setText(text);
        }
    }

    private TextView newLabel(final int position) {
        final TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        int accent = 0xFFE53935;
        label.setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                new int[]{0xFFBBBBBB, accent, 0xFF333333}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, box(accent, 0x14E53935));
        bg.addState(new int[]{}, box(0xFFDDDDDD, Color.WHITE));
        label.setBackground(bg);
        label.setOnClickListener(v -> onLabelClicked(label, position));
        return label;
    }

    private GradientDrawable box(int stroke, int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setStroke(Math.max(1, dp(1)), stroke);
        d.setCornerRadius(dp(4));
        return d;
    }

    private void onLabelClicked(TextView label, int position) {
        if (!label.isEnabled() || position >= labels.size()) return;
        if (label.isSelected()) label.setSelected(false);
        else setSelects(position);
        if (onLabelClickListener != null) onLabelClickListener.onLabelClick(label, labels.get(position), position);
    }

    /** Selects the label at the first valid position given and clears the others. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        if (positions == null) return;
        for (int p : positions) {
            if (p < 0 || p >= getChildCount()) continue;
            getChildAt(p).setSelected(true);
            break;
        }
    }

    /** Positions of the selected labels, in order. */
    public List<Integer> getSelectLabels() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) out.add(i);
        return out;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) { onLabelClickListener = listener; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth == Integer.MAX_VALUE ? 0 : maxWidth),
                maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int x = 0, rowHeight = 0, height = 0, widest = 0, rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            c.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = c.getMeasuredWidth();
            if (x > 0 && x + wordMargin + w > maxWidth) {
                height += rowHeight + lineMargin;
                x = 0;
                rowHeight = 0;
            }
            if (x == 0) rows++;
            x += (x > 0 ? wordMargin : 0) + w;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
            widest = Math.max(widest, x);
        }
        if (rows > 0) height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            int w = c.getMeasuredWidth();
            if (x > 0 && x + wordMargin + w > maxWidth) {
                y += rowHeight + lineMargin;
                x = 0;
                rowHeight = 0;
            }
            if (x > 0) x += wordMargin;
            int left = getPaddingLeft() + x;
            c.layout(left, y, left + w, y + c.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }
}
