/*
 * Hides the soft keyboard for an EditText's window at once, or shows it after a delay scheduled on
 * a java.util.Timer.
 */
package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {
    public static void hideKeyboard(EditText v, Context c) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(final EditText editText, int delayMills) {
        if (delayMills == 0) {
            // A zero delay is replaced by a fixed default, so the show request is never immediate.
            // A negative delay makes Timer.schedule throw.
            delayMills = 998;
        }
        // Each call creates its own Timer for a single task and ends it once the task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, delayMills);
    }
}
