/*
 * Reports whether a call under the given key came within delay milliseconds of its last accepted
 * call, measured with elapsedRealtime so wall-clock changes don't matter. Only accepted calls
 * store a new time.
 */
package app.throttle;

import android.os.SystemClock;

import com.zenvaro.aspect.MaxSizeHashMap;

import java.util.Map;

/**
 * 频率限制器
 * 用于防止方法被频繁调用
 */
public class RateLimiter {

    private static Map<String, Long> lastCallTimes = new MaxSizeHashMap<>(10);

    public static boolean isDuplicate(String method, long delay) {
        long currentTime = SystemClock.elapsedRealtime();
        if (lastCallTimes.containsKey(method)
                && (currentTime - lastCallTimes.get(method)) < delay) {
            return true;
        }
        lastCallTimes.put(method, currentTime);
        return false;
    }

}
