/*
 * Detects vendor Android builds by reading system properties through reflection on
 * android.os.SystemProperties. Each answer is cached in a static int: -1 means not yet computed, 0
 * means false and 1 means true. The first call computes and stores the flag, and later calls
 * return it without reading properties again. The version getters return an empty string unless
 * their detector is true, and isMiuiV6 and isFlymeV4 parse those strings.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {
    private static int miuiFlag = -1;
    private static int flymeFlag = -1;
    private static int miuiV6Flag = -1;
    private static int flymeV4Flag = -1;

    private static int oppoFlag = -1;

    public static String getFlymeDisplayId() {
        return isFlyme() ? getSystemProperty("ro.build.display.id", "") : "";

    }

    public static String getMiuiVersion() {
        return isMiui() ? getSystemProperty("ro.miui.ui.version.name", "") : "";
    }

    /**
     * Any failure in reflection or lookup is printed and yields defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class, String.class});
            String value = (String) method.invoke(spClz, new Object[]{key, defaultValue});
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean isOppo() {
        if (oppoFlag > -1) {
            return oppoFlag != 0;
        }
        // Stored as false before the checks, so an early return or an exception leaves false
        // cached.
        oppoFlag = 0;
        // Only API 22 builds are examined; every other version reports false.
        if (Build.VERSION.SDK_INT != 22) {
            return false;
        }
        try {
            String property = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.build.version.opporom");
            // Strips v and V and compares the first remaining digit: "V3.0" becomes "3.0", the
            // first digit is 3, and the result is true.
            property = property.replaceAll("[vV]", "");
            oppoFlag = Integer.parseInt(property.substring(0, 1)) >= 3 ? 1 : 0;
            return (Integer.parseInt(property.substring(0, 1)) >= 3);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isFlyme() {
        if (flymeFlag > -1) {
            return flymeFlag != 0;
        }
        flymeFlag = getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme") ? 1 : 0;
        return flymeFlag == 1;
    }


    public static boolean isFlymeV4() {
        if (flymeV4Flag > -1) {
            return flymeV4Flag != 0;
        }
        flymeV4Flag = 0;
        String version = getFlymeDisplayId();
        if (!version.isEmpty()) {
            try {
                int versionNumber;
                // Reads one digit at a fixed offset. In "Flyme OS 4.5" index 9 is 4, and in "Flyme
                // 5.1" (no "os") index 6 is 5. Values from 4 up count as true.
                if (version.toLowerCase().contains("os")) {
                    versionNumber = Integer.valueOf(version.substring(9, 10));
                } else {
                    versionNumber = Integer.valueOf(version.substring(6, 7));
                }
                flymeV4Flag = versionNumber >= 4 ? 1 : 0;
                return versionNumber >= 4;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }


    public static boolean isMiui() {
        if (miuiFlag > -1) {
            return miuiFlag != 0;
        }

        miuiFlag = TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", "")) ? 0 : 1;
        return miuiFlag == 1;
    }


    public static boolean isMiuiV6() {
        if (miuiV6Flag > -1) {
            return miuiV6Flag != 0;
        }
        String version = getMiuiVersion();
        miuiV6Flag = 0;
        if (!version.isEmpty()) {
            try {
                // Drops the first character and parses the rest: "V10" gives 10, true, and "V5"
                // gives 5, false. A non-numeric rest is caught and stays cached as false.
                int versionNumber = Integer.valueOf(version.substring(1));
                miuiV6Flag = versionNumber >= 6 ? 1 : 0;
                return versionNumber >= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
