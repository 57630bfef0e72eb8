package media

import android.util.Size

object LayoutUtils {
    /**
     * Size of the video view inside maxSide x minSide. Mode 1 fits the whole video keeping its
     * aspect ratio; any other mode (or an unknown video size) fills the area.
     */
    @JvmStatic
    fun calculate(mode: Int, maxSide: Int, minSide: Int, videoWidth: Int, videoHeight: Int): Size {
        if (mode != 1 || videoWidth <= 0 || videoHeight <= 0) return Size(maxSide, minSide)
        val scale = minOf(maxSide.toFloat() / videoWidth, minSide.toFloat() / videoHeight)
        return Size((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }
}
