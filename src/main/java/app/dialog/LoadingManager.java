/*
 * Keeps at most one loading dialog in a static field behind a singleton. attach creates that
 * dialog for a live activity when there is none, or when the current one's owner activity is gone.
 * showLoading and showLoadingMessage set its text and show it. dismissLoading closes it and clears
 * the field. Without a prior attach, the show methods do nothing because the field is null. The
 * dismiss listener also clears the field, so the next attach builds a fresh dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    /**
     * Static and shared by all callers, so attaching from a second activity reuses the first
     * activity's dialog while that activity stays alive.
     */
    private static LoadingDialog dialog;

    private LoadingManager() {
    }

    private LoadingManager showDialogIfNeeded() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return instance;
    }

    public static LoadingManager attach(Activity activity) {
        if (isActivityAlive(activity)) {
            // A dialog whose owner activity is null, finishing or destroyed counts as dead and is
            // replaced.
            if (!isDialogAlive(dialog)) {
                dialog = LoadingDialog.create(activity);
                dialog.setOnDismissListener(LoadingManager::onDialogDismissed);
            }
        }
        return instance;
    }

    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next attach always creates a new
        // one.
        dialog = null;
    }

    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static boolean isDialogAlive(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        // getOwnerActivity is set when the dialog's context is an Activity, which holds for
        // dialogs made in attach.
        return isActivityAlive(dialog.getOwnerActivity());
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        LoadingManager.dialog = null;
    }

    public void showLoading() {
        showLoadingMessage("加载中");
    }

    public void showLoadingMessage(String message) {
        // The message is skipped when there is no dialog, and showDialogIfNeeded then does nothing
        // as well.
        if (dialog != null) {
            dialog.setMessage(message);
        }
        showDialogIfNeeded();
    }
}
