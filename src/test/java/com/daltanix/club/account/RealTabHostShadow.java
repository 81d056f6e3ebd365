package com.daltanix.club.account;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow adds tab indicators to the TabHost instead of its TabWidget,
 * which MainTabActivity reads back (getChildTabViewAt). These shadows implement nothing, so the
 * real TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
