// Stand-in for the SmartRefreshLayout library's RefreshHeader interface; written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    int STATE_IDLE = 0;
    int STATE_PULLING = 1;      // pulled, not far enough to refresh on release
    int STATE_RELEASE = 2;      // pulled far enough: releasing starts a refresh
    int STATE_REFRESHING = 3;

    View getView();

    void onStateChanged(int state);
}
