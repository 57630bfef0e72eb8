package appchannel

import android.content.Context
import android.content.pm.PackageManager

/** Reads the distribution channel the package was built with (manifest meta-data). */
object ChannelUtils {
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun readChannel(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString()
    }
}
