// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout (1.x API); written from this app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (its first child that is not a header). Dragging down while the content
 * cannot scroll up pulls the header into view; releasing it past the header's height (60dp, reached
 * by a 120dp drag) starts a refresh. Dragging up while the content cannot scroll down does the same
 * for load-more with a footer. Listeners run synchronously on the calling (UI) thread; the header or
 * footer stays shown until finishRefresh / finishLoadMore. Load-more is on once a load-more listener
 * is set, unless setEnableLoadMore said otherwise; refresh is on unless setEnableRefresh(false).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int indicatorHeight;
    private RefreshHeader header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore, loadMoreSetByCode;
    private boolean refreshing, loading;
    private int offset;          // > 0: header shown by that many px; < 0: footer shown
    private float downX, downY;
    private int dragMode;        // 1 pulling down, -1 pulling up, 0 not dragging

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        // The footer here is a plain TextView that cannot be replaced, whereas the library lets a
        // footer be set with setRefreshFooter.
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        addView(footer);
        setRefreshHeader(new ClassicsHeader(context));
        updateFooter(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header declared in XML replaces the default one.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != header.getView()) {
                removeView(header.getView());
                header = (RefreshHeader) child;
                header.onStateChanged(RefreshHeader.STATE_IDLE);
                break;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setTranslationY(offset);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && child != header.getView() && !(child instanceof RefreshHeader)) return child;
        }
        return null;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (newHeader == null) return this;
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView());
        newHeader.onStateChanged(refreshing ? RefreshHeader.STATE_REFRESHING : RefreshHeader.STATE_IDLE);
        applyOffset();
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCode) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCode = true;
        return this;
    }

    public boolean isEnableRefresh() { return enableRefresh; }
    public boolean isEnableLoadMore() { return enableLoadMore; }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (offset > 0) setOffset(0);
        header.onStateChanged(RefreshHeader.STATE_IDLE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        if (offset < 0) setOffset(0);
        updateFooter(false);
        return this;
    }

    /** Starts a refresh as if pulled down; false when refresh is off or one is already running. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        startRefresh();
        return true;
    }

    /** Starts a load-more as if pulled up; false when load-more is off or running. */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) return false;
        startLoadMore();
        return true;
    }

    @Override
    public boolean isRefreshing() { return refreshing; }

    @Override
    public boolean isLoading() { return loading; }

    private void startRefresh() {
        refreshing = true;
        setOffset(indicatorHeight);
        header.onStateChanged(RefreshHeader.STATE_REFRESHING);
        if (refreshListener != null) refreshListener.onRefresh(this);
        else finishRefresh();
    }

    private void startLoadMore() {
        loading = true;
        setOffset(-indicatorHeight);
        updateFooter(false);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else finishLoadMore();
    }

    private void updateFooter(boolean release) {
        footer.setText(loading ? "Loading..." : release ? "Release to load more" : "Pull up to load more");
    }

    /**
     * Offsets jump straight to their new value here and nothing is animated, while the library
     * animates the header and footer in and out, so a release, finishRefresh or finishLoadMore
     * takes effect at once.
     */
    private void setOffset(int value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trackDrag(ev);
            return enableRefresh || enableLoadMore;
        }
        trackDrag(ev);
        if (dragMode == 0) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int pulled = Math.round((ev.getY() - downY) * DRAG_RATE);
            boolean release = Math.abs(pulled) >= indicatorHeight;
            if (dragMode > 0) {
                setOffset(Math.max(0, pulled));
                header.onStateChanged(release ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULLING);
            } else {
                setOffset(Math.min(0, pulled));
                updateFooter(release);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int mode = dragMode;
            dragMode = 0;
            boolean reached = action == MotionEvent.ACTION_UP && Math.abs(offset) >= indicatorHeight;
            if (mode > 0 && reached) startRefresh();
            else if (mode < 0 && reached) startLoadMore();
            else {
                setOffset(0);
                header.onStateChanged(RefreshHeader.STATE_IDLE);
                updateFooter(false);
            }
        }
        return true;
    }

    /** Records the down point and decides, once the finger has moved past the slop, whether a pull starts. */
    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0 || refreshing || loading) break;
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) break;
                View content = content();
                float cx = downX - (content == null ? 0 : content.getLeft());
                float cy = downY - (content == null ? 0 : content.getTop());
                if (dy > 0 && enableRefresh && (content == null || !canScroll(content, -1, cx, cy))) {
                    dragMode = 1;
                    downY += touchSlop;
                } else if (dy < 0 && enableLoadMore && (content == null || !canScroll(content, 1, cx, cy))) {
                    dragMode = -1;
                    downY -= touchSlop;
                }
                if (dragMode != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
    }

    /** Whether v, or a descendant under the point (x, y) in v's coordinates, can scroll in direction dir. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                float cx = x + group.getScrollX() - c.getLeft(), cy = y + group.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                        && canScroll(c, dir, cx, cy)) return true;
            }
        }
        return false;
    }

    /** Scrolling children ask this while they scroll; the pull checks their scroll state itself, so only the parent is told. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = content();
        int w = 0, h = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthSpec, 0, heightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        w = resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec);
        h = resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(w, h);
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int tall = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        header.getView().measure(inner, tall);
        footer.measure(inner, tall);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View hv = header.getView();
        hv.layout(left, top - hv.getMeasuredHeight(), left + hv.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
