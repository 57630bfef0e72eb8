/*
 * Gathers static helpers for device and package facts and for launching system screens: the
 * dialer, the APK installer, app details and unknown-sources settings. Version name and code are
 * read through getPackageInfo and cached in static fields, so later calls skip the PackageManager.
 * Helpers that start activities add FLAG_ACTIVITY_NEW_TASK so a non-Activity Context works, and
 * several of them catch exceptions and print them instead of failing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

/**
 * App 相关的一些方法
 */
public class AppUtils {

    private static String versionName;
    private static int versionCode;

    /**
     * 调用系统拨打电话功能
     * @param tel telphone number
     */
    public static boolean callPhone(Context context, String tel) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            // NEW_TASK lets a non-Activity context start the dialer, and EXCLUDE_FROM_RECENTS
            // keeps the started task out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any failure, such as no app handling tel: URIs, returns false instead of throwing.
            context.startActivity(intent);
            return true;
        }catch (Exception e){
            return false;
        }

    }

    /**
     * 获取产品品牌
     */
    public static String getBrand(){
        return Build.BRAND;
    }

    /**
     * 获取产品型号
     */
    public static String getModel(){
        return Build.MODEL;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            // Flags 0 ask for basic fields only; NameNotFoundException yields null, which callers
            // must check.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取 app 包名，发生异常返回 null
     * @return package name
     */
    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取系统的SDK版本号
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统的OS版本
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        // 0 means "not loaded", so when the lookup fails or the package reports versionCode 0,
        // every call queries PackageManager again.
        if (versionCode != 0)
            return versionCode;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null)
            versionCode = packageInfo.versionCode;
        return versionCode;
    }

    /**
     * 获取app versionName
     * @return versionName
     */
    public static String getVersionName(Context context) {
        // null means "not loaded"; a failed lookup leaves it null, so the next call retries.
        if (versionName != null)
            return versionName;

        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null)
            versionName = packageInfo.versionName;
        return versionName;
    }

    /**
     * test whether is granted UNKNOWN_APP_SOURCES permission
     * necessary permission for Android O(API 26)
     */
    public static Boolean canInstallPackages(Context context) {
        // From API 26 the per-app install permission must be granted; earlier versions have no
        // such per-app check, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * install apk
     * @param context context
     * @param apkFilepath local file path
     */
    public static void installApk(Context context, String apkFilepath) {
        final File apkFile = new File(apkFilepath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // compatible with FileProvider for Android N(API 24, 7.0) and higher versions
            uri = FileProvider.getUriForFile(context,
                    getPackageName(context) + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * test Huawei device
     */
    public static boolean isHuaweiDevice() {
        // Lowercasing makes the match case-insensitive; for example "HONOR" becomes "honor" and
        // returns true.
        String phone = AppUtils.getBrand().toLowerCase();
        return phone.contains("huawei") || phone.contains("honor");
    }

    /**
     * 是否安装某应用
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean installFlag = false;
        // Null or empty package names return false without querying the system.
        if(pkg != null && !"".equals(pkg)){
            PackageManager pm = context.getPackageManager();
            // Scans the installed packages in order and stops at the first exact name match. On
            // API 30 and later the list holds only packages visible to this app, so an installed
            // app can still give false.
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            int count=pinfo.size();
            for (int i = 0; i < count; i++) {
                if(pkg.equals(pinfo.get(i).packageName)){
                    installFlag = true;
                    break;
                }
            }
        }
        return installFlag;
    }

    /**
     * 打开app应用信息
     */
    public static void openAppSettings(Activity activity) {
        openAppSettingsPage(activity, null);
    }

    /**
     * activity is used when it is non-null; otherwise fragment must be non-null, and any exception
     * from either launch is caught and printed.
     */
    private static void openAppSettingsPage(Activity activity, Fragment fragment) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        try {
            if (activity != null) {
                // The package: URI selects which app's details page opens.
                intent.setData(Uri.fromParts("package", getPackageName(activity), null));
                activity.startActivity(intent);
            } else {
                intent.setData(Uri.fromParts("package", getPackageName(fragment.getContext()), null));
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开app应用信息
     */
    public static void openAppSettings(Fragment fragment) {
        openAppSettingsPage(null, fragment);
    }

    public static void openUnknownSourcesSettings(Context context) {
        // Below API 26 nothing happens, which matches canInstallPackages returning true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri packageUri = Uri.fromParts("package", getPackageName(context), null);
                intent.setData(packageUri);
                intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
