/*
 * Shows short toasts with the Application given to init; before init every call does nothing. Any
 * thread may call: off the main thread, the toast is posted to a main-looper Handler. All the
 * variants show the same short toast, and the resource forms resolve the string first.
 */
package toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** One toast helper for the whole app (also named ui./util./app.toast.ToastUtils by callers). */
object ToastUtils {
    private var app: Application? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        val ctx = app ?: return
        // Null or empty text shows nothing, and so does a resource id read before init.
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun text(@StringRes res: Int): String? = app?.getString(res)

    @JvmStatic fun showShort(text: String?) = show(text)
    @JvmStatic fun showToast(text: String?) = show(text)
    @JvmStatic fun showSuccess(text: String?) = show(text)
    @JvmStatic fun showError(text: String?) = show(text)
    @JvmStatic fun showWarning(text: String?) = show(text)
    @JvmStatic fun showWarn(text: String?) = show(text)
    @JvmStatic fun showWarn(@StringRes res: Int) = show(text(res))
    @JvmStatic fun showSuccessRes(@StringRes res: Int) = show(text(res))
    @JvmStatic fun showErrorRes(@StringRes res: Int) = show(text(res))
}
