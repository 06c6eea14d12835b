// Stand-in for Crashlytics (not the real library): nothing is reported anywhere; log only writes to
// logcat.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
