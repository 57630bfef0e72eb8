// Stand-in for UMeng's UMUtils (com.umeng.umsdk:common), not served: keeps the channel it is given.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {
    private static String channel;

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    public static String getChannel(Context context) {
        return channel;
    }
}
