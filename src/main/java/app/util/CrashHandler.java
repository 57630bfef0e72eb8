/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the previous
 * handler to chain to. It writes a report for each uncaught throwable to a file under the app's
 * crash/log directory. The constructor captures app, OS, device and screen facts once. buildReport
 * joins these with a timestamp, optional custom entries, a user name and CrashInfo's summary of
 * the throwable into one brace-wrapped key:value string. On a crash, uncaughtException writes the
 * report, finishes the tracked activities, calls the previous handler and kills the process; init
 * must run before getInstance returns a handler.
 */
package app.util;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private final Context appContext;
    private final String versionName;
    private final int versionCode;
    private final String osVersion;
    private final int sdkInt;
    private final String brand;
    private final String model;
    private final String packageName;
    private final String screenSize;
    /**
     * Resolved lazily by getCrashDir; the constructor calls getCrashDir, so dumpCrash finds it
     * set.
     */
    private String crashDir;
    private String userName;
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private boolean enabled = true;
    /**
     * Only changes the crash file extension, to .debugTrace instead of .trace.
     */
    private boolean debugMode;

    private CrashHandler(Context context) {
        //给UncaughtException设定默认处理器为本类
        if (defaultHandler instanceof CrashHandler) defaultHandler = ((CrashHandler) defaultHandler).defaultHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);

        // The application context is kept instead of the passed one, so an Activity given to init
        // is not held; createInstance compares this field to decide whether to rebuild.
        appContext = context.getApplicationContext();
        versionName = AppUtils.getVersionName(context);
        versionCode = AppUtils.getVersionCode(context);
        osVersion = AppUtils.getOsRelease();
        sdkInt = AppUtils.getSdkInt();
        brand = AppUtils.getBrand();
        model = AppUtils.getModel();
        screenSize = ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context);
        packageName = AppUtils.getPackageName(context);
        userName = "unknown";
        getCrashDir();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private static synchronized CrashHandler createInstance(Context context) {
        // One handler per application; a new application (a fresh start) gets its own.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public static CrashHandler init(Context context) {
        return createInstance(context);
    }

    public String buildCrashReport(Throwable throwable) {
        return buildReport(throwable, null);
    }

    public String buildReport(Throwable throwable, Map<String, Object> customData) {
        StringBuilder crashInfo = new StringBuilder();
        // The output only resembles JSON: keys and values are neither quoted nor escaped, e.g.
        // {logTime:...,packageName:...,stackTrace:...}.
        crashInfo.append("{");
        // logTime
        crashInfo.append("logTime:");
        crashInfo.append(getLogTime());
        crashInfo.append(",");
        // Custom entries go right after logTime, in the map's iteration order, each written with
        // its value's toString().
        if (customData != null) {
            for (Map.Entry<String, Object> entry : customData.entrySet()) {
                crashInfo.append(entry.getKey()).append(":").append(entry.getValue());
                crashInfo.append(",");
            }
        }

        // app info
        crashInfo.append("packageName:");
        crashInfo.append(packageName);
        crashInfo.append(",");
        crashInfo.append("versionName:");
        crashInfo.append(versionName);
        crashInfo.append(",");
        crashInfo.append("versionCode:");
        crashInfo.append(versionCode);
        crashInfo.append(",");

        // system info
        crashInfo.append("osVersion:");
        crashInfo.append(osVersion);
        crashInfo.append(",");
        crashInfo.append("sdkInt:");
        crashInfo.append(sdkInt);
        crashInfo.append(",");
        crashInfo.append("brand:");
        crashInfo.append(brand);
        crashInfo.append(",");
        crashInfo.append("model:");
        crashInfo.append(model);
        crashInfo.append(",");
        crashInfo.append("phoneScreen:");
        crashInfo.append(screenSize);
        crashInfo.append(",");

        // username
        crashInfo.append("username:");
        crashInfo.append(userName);
        crashInfo.append(",");

        // throwable
        if (throwable != null) {
            CrashInfo info = new CrashInfo(throwable);
            crashInfo.append("throwFileName:");
            crashInfo.append(info.fileName);
            crashInfo.append(",");
            crashInfo.append("exceptionClassName:");
            crashInfo.append(info.exceptionClassName);
            crashInfo.append(",");
            crashInfo.append("throwLineNumber:");
            crashInfo.append(info.lineNumber);
            crashInfo.append(",");
            crashInfo.append("throwMethodName:");
            crashInfo.append(info.methodName);
            crashInfo.append(",");
            crashInfo.append("exceptionMessage:");
            crashInfo.append(info.message);
            crashInfo.append(",");
            crashInfo.append("stackTrace:");
            crashInfo.append(info.stackTrace);
        }

        crashInfo.append("}");
        return crashInfo.toString();
    }

    private void dumpCrash(Throwable throwable) {
        File logDir = new File(crashDir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        long timeMilles = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(timeMilles));
        // The name carries spaces and colons from the time pattern, and the stream opens in append
        // mode, so two crashes in the same second share one file.
        File file = new File(crashDir + "/" + "crash" + time + (debugMode ? ".debugTrace" : ".trace"));

        try {
            String crashInfo = buildCrashReport(throwable);
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(crashInfo.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // A write failure is only logged; the crash handling continues.
            AppLog.logErrorTagged("CrashHandler", "dump crash info failed");
        }
    }

    private String getLogTime() {
        long timeMilles = System.currentTimeMillis();
        Date date = new Date(timeMilles);
        // Millisecond precision (SSS) tells reports within the same second apart, unlike the file
        // name's pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public String getCrashDir() {
        if (crashDir == null) {
            // Computed once and cached; later calls return the same path.
            crashDir = FileUtils.getFilesDir(appContext, "/crash/log/").getAbsolutePath();
        }
        return crashDir;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When disabled, the previous handler is not called either and the method simply returns.
        if (!enabled) return;
        // The report is written first, so it exists before any later step can end the process.
        dumpCrash(throwable);

        throwable.printStackTrace();

        // Clean up first: the default handler usually ends the process itself.
        ActivityStack.getInstance().finishAll();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }

        // Reached only if the previous handler returns, and ends this process.
        Process.killProcess(Process.myPid());
    }

    /**
     * Single info view of Throwable
     */
    private static class CrashInfo {
        String exceptionClassName;
        String message;
        // Throwable 抛出位置
        String fileName;
        String className;
        String methodName;
        int lineNumber;
        String stackTrace;

        /**
         * stackTrace holds the full printed trace of the outer throwable including its causes,
         * while message and throw location come from the deepest causes.
         */
        CrashInfo(Throwable throwable) {
            // 获取 stack trace 信息
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw, false);
            throwable.printStackTrace(pw);
            pw.flush();

            stackTrace = sw.toString();
            message = throwable.getMessage();

            // 遍历 cause chain
            // 获取最深层非空 cause 信息
            Throwable mostInnerCause = throwable;
            // Example: RuntimeException("wrap") caused by IOException("disk") gives message "disk"
            // and uses the IOException's class and top frame when its stack trace is non-empty; a
            // deeper cause with an empty message keeps "disk".
            while (throwable.getCause() != null) {
                throwable = throwable.getCause();
                if (throwable.getStackTrace() != null && throwable.getStackTrace().length > 0) {
                    mostInnerCause = throwable;
                }
                final String causeMessage = throwable.getMessage();
                if (causeMessage != null && causeMessage.length() > 0) {
                    message = causeMessage;
                }
            }

            exceptionClassName = mostInnerCause.getClass().getName();
            // 检查异常抛出位置
            if (mostInnerCause.getStackTrace().length > 0) {
                StackTraceElement stackTrace = mostInnerCause.getStackTrace()[0];
                fileName = stackTrace.getFileName();
                className = stackTrace.getClassName();
                methodName = stackTrace.getMethodName();
                lineNumber = stackTrace.getLineNumber();
            } else {
                fileName = "unknown";
                className = "unknown";
                methodName = "unknown";
                lineNumber = 0;
            }
        }

        @Override
        public String toString() {
            // buildReport reads the fields directly and doesn't use this method.
            return "CrashInfo{" +
                    "exceptionClassName='" + exceptionClassName + '\'' +
                    ", exceptionMessage='" + message + '\'' +
                    ", throwFileName='" + fileName + '\'' +
                    ", throwClassName='" + className + '\'' +
                    ", throwMethodName='" + methodName + '\'' +
                    ", throwLineNumber=" + lineNumber +
                    ", stackTrace='" + stackTrace + '\'' +
                    '}';
        }
    }
}
