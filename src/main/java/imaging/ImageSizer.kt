package imaging

import kotlin.math.max
import kotlin.math.min

/**
 * Scales an image size into a box, keeping its aspect ratio.
 */
object ImageSizer {
    data class Size(val width: Int, val height: Int)

    /** mode 1 fits the image inside the box; any other mode fills the box. */
    @JvmStatic
    fun create(mode: Int, boxWidth: Int, boxHeight: Int, imageWidth: Int, imageHeight: Int): Size {
        val wScale = boxWidth.toFloat() / imageWidth
        val hScale = boxHeight.toFloat() / imageHeight
        val scale = if (mode == 1) min(wScale, hScale) else max(wScale, hScale)
        return Size((imageWidth * scale).toInt(), (imageHeight * scale).toInt())
    }
}
