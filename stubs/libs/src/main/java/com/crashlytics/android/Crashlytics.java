// Stand-in for the Crashlytics library's Crashlytics kit; written from this app's calls. It reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
