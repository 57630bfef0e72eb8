package media

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import java.io.File

object MediaUtils {
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val dm = context.resources.displayMetrics
        return Point(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun isLogEnabled(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * True when the dir exists (or can be made), a file can be written into it and at least
     * minFreeBytes are free.
     */
    @JvmStatic
    fun checkDir(dir: String?, minFreeBytes: Long): Boolean {
        if (dir.isNullOrEmpty()) return false
        val file = File(dir)
        if (!file.exists() && !file.mkdirs()) return false
        return try {
            val probe = File.createTempFile("check", ".tmp", file)
            probe.delete() && file.usableSpace >= minFreeBytes
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun prepareDirs(cacheDir: String?, tempDir: String?) {
        listOfNotNull(cacheDir, tempDir).forEach { File(it).mkdirs() }
    }
}
