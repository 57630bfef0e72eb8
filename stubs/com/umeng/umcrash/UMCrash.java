// Stand-in for UMeng APM crash reporting (com.umeng.umsdk:apm), not served: keeps the callback
// that adds the user and version to a crash report; nothing is sent.
package com.umeng.umcrash;

public class UMCrash {
    private static UMCrashCallback callback;

    public static void registerUMCrashCallback(UMCrashCallback value) {
        callback = value;
    }

    /** The extra text a crash report would carry. */
    public static String extraInfo() {
        return callback == null ? null : callback.onCallback();
    }
}
