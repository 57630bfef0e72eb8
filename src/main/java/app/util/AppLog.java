/*
 * Wraps android.util.Log with a global on/off switch and a minimum level, and splits long messages
 * into pieces of at most 3500 characters. Public log methods check isEnabled() and the level, turn
 * a null message into a placeholder, then call printChunked. printChunked picks a default tag and
 * sends each piece through printByLevel to the matching Log method. Without an explicit tag,
 * logTag builds one from the caller's stack frame, and initEnabled ties the switch to the app's
 * debuggable flag.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志工具类
 */
public class AppLog {

    /**
     * Minimum level to print; 1 is below Log.VERBOSE (2), so every level passes by default.
     */
    private static int level = 1;

    private static boolean enabled = true;

    private static String toMessage(Object object) {
        return toMessageOr(object, "msg is null");
    }

    /**
     * Returns object.toString(), or msgOrNull when object is null, falling back to "msg is null"
     * if that is null too.
     */
    private static String toMessageOr(Object object, String msgOrNull) {
        if (object == null) {
            // 返回默认字符串
            return msgOrNull == null ? "msg is null" : msgOrNull;
        } else {
            return object.toString();
        }
    }

    /**
     * debug 输出
     * @param object 输出信息
     */
    public static void logDebug(Object object) {
        if (isEnabled() && level <= Log.DEBUG) {
            printChunked(Log.DEBUG, logTag(), toMessage(object));
        }
    }

    /**
     * debug 输出
     * @param tag 自定义 tag
     * @param object 输出信息
     */
    public static void logDebugTagged(String tag, Object object) {
        if (isEnabled() && level <= Log.DEBUG) {
            printChunked(Log.DEBUG, tag, toMessage(object));
        }
    }

    /**
     * error 输出
     * @param object 输出信息
     */
    public static void logErrorWithCaller(Object object) {
        if (isEnabled() && level <= Log.ASSERT) {
            printChunked(Log.ERROR, logTag(), toMessage(object));
        }
    }

    /**
     * error 输出
     * @param tag 自定义 tag
     * @param object 输出信息
     */
    public static void logErrorTagged(String tag, Object object) {
        if (isEnabled() && level <= Log.ERROR) {
            printChunked(Log.ERROR, tag, toMessage(object));
        }
    }

    /**
     * log classname, method and lineno.
     * 默认输出日志的 tag 行，格式为 {@code className.methodName(fileName:lineNumber)}，
     * 长度超过 23 则被省略
     * @param element StackTraceElement
     * @return formatted tag
     */
    private static String formatElement(StackTraceElement element) {
        String className = element.getClassName();
        int lastDot = className.lastIndexOf(".");
        String formatTag = String.format("%s.%s(%s:%d)", className.substring(lastDot + 1),
                element.getMethodName(), element.getFileName(), element.getLineNumber());
        if (formatTag.length() > 23) {
            formatTag = String.format("(%s:%d)", element.getFileName(), element.getLineNumber());
        }
        return formatTag;
    }

    /**
     * @return caller formatted tag
     */
    private static String logTag() {
        // Index 5 skips the stack-walk frames, getStackElement, logTag and the public log method,
        // so the tag is only right when logTag is called directly from a public log method.
        return formatElement(getStackElement(5));
    }

    public static StackTraceElement getStackElement(int depth) {
        StackTraceElement[] stk = Thread.currentThread().getStackTrace();
        // Throws ArrayIndexOutOfBoundsException when depth is not below the stack length.
        return stk[depth];
    }

    public static boolean initEnabled(Context context) {
        try {
            // If reading the flags throws, enabled keeps its previous value, which is true unless
            // it was set earlier.
            enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static final int MAX_LOG_LEN = 3500;

    /**
     * 分段输出，提高一条日志的长度限制
     * @param level {@link Log#isLoggable(String, int)}
     * @param tag log tag
     * @param msg message
     */
    private static synchronized void printChunked(int level, String tag, String msg) {
        // 默认 tag 为 AppLog
        tag = toMessageOr(tag, "AppLog");

        if (msg.length() <= MAX_LOG_LEN) {
            printByLevel(level, tag, msg);
        } else {
            int msgLen = msg.length();
            // Example: an 8000-character message prints as three pieces: 0–3500, 3500–7000 and
            // 7000–8000.
            for (int start = 0; start < msgLen; start += MAX_LOG_LEN) {
                // log最大输出长度为 MAX_LOG_LEN，故超过 MAX_LOG_LEN 分段输出
                int end = start + Math.min(msgLen - start, MAX_LOG_LEN);
                printByLevel(level, tag, msg.substring(start, end));
            }
        }
    }

    private static void printByLevel(int level, String tag, String msg) {
        switch (level) {
            case Log.VERBOSE: Log.v(tag, msg); break;
            case Log.DEBUG: Log.d(tag, msg); break;
            case Log.INFO: Log.i(tag, msg); break;
            case Log.WARN: Log.w(tag, msg); break;
            case Log.ERROR: Log.e(tag, msg); break;
            case Log.ASSERT: Log.wtf(tag, msg); break;
            // Levels outside VERBOSE..ASSERT print nothing.
            default: break;
        }
    }
}
