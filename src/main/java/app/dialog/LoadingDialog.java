/*
 * create builds a loading dialog from a fixed theme and layout that neither the back key nor an
 * outside touch can close, so only an explicit dismiss ends it. setMessage writes into the message
 * view of that layout.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import loading.LoadingLayouts;
import loading.LoadingStyles;
import loading.LoadingViewIds;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * setContentView runs here, so findViewById in setMessage works only on dialogs made by this
     * method.
     */
    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, LoadingStyles.loadingTheme);
        dialog.setContentView(LoadingLayouts.loadingDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setMessage(String message) {
        // On a LoadingDialog built with the public constructor and no content view, this lookup
        // returns null and setText throws.
        TextView msgView = findViewById(LoadingViewIds.messageText);
        msgView.setText(message);
    }
}
