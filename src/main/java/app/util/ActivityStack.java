/*
 * Keeps a process-wide stack of Activity instances so code can look at the top one, or finish all
 * of them or all but one. Activities enter through push and leave through remove, or through the
 * finish loops themselves when lifecycle callbacks were not registered. getInstance must run
 * before the static stack is used, because it creates that stack together with the instance.
 */
package app.util;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 * 用于管理所有 Activity 的生命周期，支持全部关闭、关闭指定外的所有 Activity 等操作
 */
public final class ActivityStack {

    private static ActivityStack instance;

    private static Stack<Activity> activities;

    private boolean callbacksRegistered = false;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            activities = new Stack<>();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while(iterator.hasNext()) {
            iterator.next().finish();
            // Once registerLifecycle has run, finished activities stay in the stack here, so
            // taking them out depends on remove() being called later.
            if (!callbacksRegistered) {
                iterator.remove();
            }
        }
    }

    public void finishAllExcept(Activity except) {
        final Iterator<Activity> iterator = activities.iterator();
        while(iterator.hasNext()) {
            final Activity activity = iterator.next();
            if (!activity.equals(except)) {
                activity.finish();
                if (!callbacksRegistered) {
                    iterator.remove();
                }
            }
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        callbacksRegistered = true;
    }

    /**
     * Returns the most recently pushed activity, or null when the stack is empty.
     */
    public Activity peek() {
        if (activities.isEmpty()) return null;
        return activities.lastElement();
    }
}
