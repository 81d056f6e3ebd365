// Stand-in for the SmartRefreshLayout library's ClassicsHeader; written from this app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A one-line text header that tells the pull state. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private static final String[] TEXTS = {"Pull down to refresh", "Pull down to refresh", "Release to refresh", "Refreshing..."};

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(TEXTS[STATE_IDLE]);
    }

    @Override
    public View getView() { return this; }

    @Override
    public void onStateChanged(int state) {
        setText(TEXTS[state]);
    }
}
