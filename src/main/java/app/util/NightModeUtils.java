/*
 * Styles an activity's status and navigation bars: dark status-bar text, bar colour, transparency
 * and an overlay mode. Public entry points fill a StatusBarConfig and pass it to
 * applyStatusBarConfig. That method sets text darkness first, then either makes the bar
 * transparent or colours it. Dark text uses the light-status-bar flag from API 23, and before API
 * 24 also a vendor hook chosen through RomUtils. In overlay mode content is laid out under the
 * bar, and a tagged View of status-bar height, placed first in the content's parent, paints the
 * colour.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NightModeUtils {

    /**
     * 返回状态栏高度
     *
     * @param context Context
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension status_bar_height by name; 0 is returned when it is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * -1 until first computed, then 0 or 1 for the rest of the process.
     */
    private static int darkStatusBarSupport = -1;

    public static boolean supportsDarkStatusBar() {
        if (darkStatusBarSupport == -1) {
            // True from API 23, or on older builds when any RomUtils detector matches.
            darkStatusBarSupport = (Build.VERSION.SDK_INT < 23 && !RomUtils.isMiuiV6() && !RomUtils.isFlymeV4() && !RomUtils.isOppo()) ? 0 : 1;
        }
        return darkStatusBarSupport == 1;
    }

    private static void applyStatusBarConfig(StatusBarConfig conf) {
        // dark text
        setStatusBarDarkMode(conf.activity, conf.darkMode);

        if (conf.hideStatusBar) {
            setStatusBarTransparent(conf.activity);
        } else {
            applyStatusBarColor(conf);
        }
    }

    public static boolean isNightMode() {
        return supportsDarkStatusBar();
    }

    public static void applyNightMode(Activity activity) {
        setStatusBarDefault(activity);
    }

    public static void setStatusBarDefault(Activity activity) {
        setStatusBarWithOverlay(activity,false);
    }

    public static void setStatusBarWithOverlay(Activity activity, boolean overlay) {
        StatusBarConfig config = new StatusBarConfig();
        config.darkMode = true; //使用黑色文字,所以状态栏背景为白色
        config.activity = activity;
        config.overlay = overlay;
        // When dark text is not supported, a fixed fallback colour replaces white.
        config.color = supportsDarkStatusBar() ? Color.WHITE : 0xffbdbdbd;
        applyStatusBarConfig(config);
    }

    /**
     * @param activity activity
     * @param color    color
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // From API 30 the window stops fitting system windows; older versions get layout flags
        // with the same effect. Either way content can extend behind the navigation bar before its
        // colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setNavigationBarColor(color);
    }

    private static void applyStatusBarColor(StatusBarConfig conf) {
        conf.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 非常重要
        // Overlay or lightIcons mode clears the window's bar colour and paints it with an inserted
        // View instead; otherwise the window's own status-bar colour is set.
        if (conf.lightIcons || conf.overlay) {
            conf.activity.getWindow().setStatusBarColor(0);
            ViewGroup containerView = conf.activity.findViewById(android.R.id.content);
            ViewGroup rootView = ((ViewGroup) containerView.getParent());
            if (rootView.getChildCount() == 0) {
                return;
            }
            addSystemUiFlag(conf.activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The fullscreen layout flag lets content extend under the status bar, and the
            // content's padding is cleared.
            containerView.setPadding(0, 0, 0, 0);
            View statusBar = rootView.getChildAt(0);
            // A first child tagged "customStatusBar" was inserted by an earlier call, so it is
            // recoloured or removed rather than duplicated.
            if (statusBar != null && "customStatusBar".equals(statusBar.getTag())) {
                if (conf.color == 0 || conf.hideStatusBar) {
                    rootView.removeView(statusBar);
                } else {
                    if (conf.lightIcons) {
                        // With lightIcons, color is used as a drawable resource id, not as a
                        // colour value.
                        statusBar.setBackgroundResource(conf.color);
                    } else {
                        statusBar.setBackgroundColor(conf.color);
                    }
                }
            } else {
                // A colour of 0 means no painted bar, so nothing is inserted.
                if (conf.color == 0 || conf.hideStatusBar) {
                    return;
                }
                statusBar = new View(conf.activity);
                int statusBarHeight = getStatusBarHeight(conf.activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBar.setTag("customStatusBar");
                statusBar.setLayoutParams(layoutParams);
                if (conf.lightIcons) {
                    statusBar.setBackgroundResource(conf.color);
                } else {
                    statusBar.setBackgroundColor(conf.color);
                }

                // Inserting at index 0 is what lets the tag check above find this View on later
                // calls.
                rootView.addView(statusBar, 0);
            }
        } else {
            conf.activity.getWindow().setStatusBarColor(conf.color);
        }
    }

    /**
     * ORs the flag into the current system UI visibility, keeping existing flags; it never clears
     * any.
     */
    private static void addSystemUiFlag(View decorView, int flag) {
        int vis = decorView.getSystemUiVisibility();
        vis |= flag;
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 状态栏字体变深
     *
     * @param activity activity
     * @param dark     dark
     */
    private static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With dark false this ORs in 0, so an earlier light-status-bar flag stays set.
            addSystemUiFlag(activity.getWindow().getDecorView(), dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }

        // Vendor hooks run only below API 24, and at most one runs, checked in this order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            //for MIUI V6 up
            if (RomUtils.isMiuiV6()) {
                setMiuiDarkMode(activity, dark);
                return;
            }

            //for Flyme 4 up
            if (RomUtils.isFlymeV4()) {
                setFlymeDarkMode(activity, dark);
                return;
            }
            //for OPPO
            if (RomUtils.isOppo()) {
                setOppoDarkMode(activity, dark);
            }
        }
    }


    private static void setOppoDarkMode(Activity activity, boolean dark) {
        // With dark the flag's bits are set in the decor view's system UI visibility; otherwise
        // the other mask's bits are cleared.
        int flag = dark
                ? 16
                : 1638400;
        Window window = activity.getWindow();
        int statusBarVisibility = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            statusBarVisibility |= flag;
        } else {
            statusBarVisibility &= ~flag;
        }
        window.getDecorView().setSystemUiVisibility(statusBarVisibility);
    }


    private static boolean setFlymeDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads the static bit and the per-instance flags field of
                // WindowManager.LayoutParams by reflection. Where these fields do not exist, the
                // exception is printed and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are passed back to
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Looks up the flag constant and the window's setExtraFlags method by reflection; any failure
     * is printed and nothing changes.
     */
    private static void setMiuiDarkMode(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏透明
     */
    public static void setStatusBarTransparent(Activity activity) {

        // No coloured View is added here, so content drawn under the bar shows through.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addSystemUiFlag(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(0);
    }

    public static void resetNavigationBar(Activity activity) {
        setNavigationBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * Unset fields keep Java defaults, false and colour 0, and applyStatusBarColor treats 0 as no
     * painted bar.
     */
    static class StatusBarConfig {
        Activity activity;
        boolean darkMode;
        boolean hideStatusBar;
        boolean lightIcons;
        int color;
        boolean overlay;
    }


}
