package media

/**
 * What VideoPlayer opens. A course section (non-empty sectionId) goes through the local video
 * server (Ezmfp); otherwise a raw resource, then an asset file, then videoUrls is played directly.
 */
data class VideoItem(
    val sectionId: String = "",
    val username: String = "",
    val sectionKey: String = "",
    val localPath: String? = null,
    val videoUrls: String = "",
    val startPosition: Int = 0,
    val speed: Float = 1f,
    val rawResId: Int? = null,
    val filePath: String? = null,
) {
    fun isLocal(): Boolean = sectionId.isNotEmpty()
}
