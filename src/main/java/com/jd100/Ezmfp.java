/*
 * Wraps a native library that runs a local HTTP server. startServer records the cache and temp
 * directories and the port, initializes the native side, then tries that port and up to five after
 * it. getSourceUrl registers request details through putSectionInf and builds a loopback URL on
 * the port last tried, carrying the returned value and the encoded local path. The static port,
 * cacheDir and tempDir are shared by these calls, so startServer should run before getSourceUrl or
 * restartServer rely on them.
 */
package com.jd100;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Ezmfp {
    static {
        // A load failure is only printed, so the error shows up later, when a native method is
        // first called.
        try {             // 异常捕获
            System.loadLibrary("ezmfp");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println(e.toString());
        }
    }


    // 下载速率控制
    public static native int setDownloadRateLimKB(int Kbyte_lim);

    // 日志开关
    public static native void setLogEnabled(int file, int stdout, int level);


    public static native void initSetting(String cacheDir, String tempDir);

    public static native int startServer(int port, Context context);

    public static native int stopServer();

    public static native int putSectionInf(String cid, String secid, String ua, String cookie, String referer);

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * getSourceUrl uses this default until startServer sets it, and each retry in startServer
     * increments it.
     */
    private static int port = 8165;

    private static String cacheDir;

    private static String tempDir;

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String getTempDir() {
        return tempDir;
    }

    public static int startServer(String _cacheDir, String _tempDir, int startPort, Context context) {
        cacheDir = _cacheDir;
        tempDir = _tempDir;
        port = startPort;
        initSetting(cacheDir, tempDir);
        int r = startServer(port, context);
        // The native start signals failure with -1, and any other result is returned unchanged.
        if (r != -1) {
            return r;
        } else {
            // 启动失败时依次尝试后面的端口
            for (int i = 1; i <= 5; ++i) {
                ++port;
                r = startServer(port, context);
                if (r != -1) return r;
            }
        }
        return r; // error
    }

    public static int restartServer(Context context) {
        stopServer();
        // This restarts on the port that last started or was last tried, not on the first port
        // passed in.
        return startServer(cacheDir, tempDir, port, context);
    }

    public static String getSourceUrl(String secid, String cid, String ua, String localPath, String referer, int noUseCache) {
        return getSourceUrl(secid, cid, ua, "", localPath, referer, noUseCache);
    }
    public static String getSourceUrl(String secid, String cid, String ua, String cookie, String localPath, String referer, int noUseCache) {

        // The value returned here is sent as the pc query parameter.
        int pc = putSectionInf(cid, secid, ua, cookie, referer);
        String url = "http://127.0.0.1:" + port + "/etvxSource?";

        url += "pc=" + pc;
        // cid and secid are appended without URL encoding, unlike the local path.
        url += "&u=" + cid;

        url += "&s="+secid;

        String tempLocalPath = localPath;

        // A null path is sent as an empty lp parameter.
        if (tempLocalPath == null) {
            tempLocalPath = "";

        }

        try {
            url += "&lp=" + URLEncoder.encode(tempLocalPath,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        url += "&noUseCache="+noUseCache;

        return url;
    }


}
