package report

import android.app.Activity
import android.content.Intent
import api.CallbackRegistry
import com.renbedex.MainApplication
import websupport.AppConfig

/** Opens the registered token-invalid screen once per login, when the request layer reports it. */
class ReportCallback : CallbackRegistry.Callback {

    override fun onTokenInvalid(code: Int, message: String?) {
        val target = activityClass ?: AppConfig.invalidTokenActivity ?: return
        synchronized(ReportCallback::class.java) {
            if (reported != null) return
            reported = code
        }
        val context = MainApplication.getApplication() ?: return
        context.startActivity(Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private var activityClass: Class<out Activity>? = null
        /** The invalid-token answer already shown; null lets the next one show. */
        private var reported: Any? = null

        @JvmStatic
        fun register(activity: Class<out Activity>) {
            activityClass = activity
        }

        @JvmStatic
        fun report(value: Any?) {
            synchronized(ReportCallback::class.java) { reported = value }
        }
    }
}
