/*
 * Adds each created activity to the ActivityStack singleton and removes it when it is destroyed,
 * so the stack holds the activities that exist between those two events. Every other lifecycle
 * event is ignored. This has effect only once the object is registered with the Application.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps ActivityStack in step with the activities alive: pushed on create, removed on destroy. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with the push in onActivityCreated so destroyed activities do not stay in the
        // stack.
        ActivityStack.getInstance().remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
