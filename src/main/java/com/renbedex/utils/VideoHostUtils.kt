/*
 * Holds a process-wide, lazily created list of video hosts that callers set and read. The list is
 * null until it is set.
 */
package com.renbedex.utils

import com.renbedex.model.video.VideoHost

// 对象（单例模式）
class VideoHostUtils private constructor() {

    // 对象（单例模式）
    companion object {
        val instance: VideoHostUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { VideoHostUtils() }
    }

    var hosts: List<VideoHost>? = null
}
