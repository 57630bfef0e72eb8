/*
 * Wraps Glide in a builder: load returns a Request, placeholder and error set drawable ids, and
 * into starts the Glide load on the given view. A single shared instance comes from getInstance or
 * get.
 */
package image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** The app's image loader, over Glide. */
class ImageLoader private constructor() {

    fun load(url: String?): Request = Request(url)

    class Request(private val url: String?) {
        @DrawableRes private var placeholder = 0
        @DrawableRes private var error = 0

        fun placeholder(@DrawableRes res: Int) = apply { placeholder = res }
        fun error(@DrawableRes res: Int) = apply { error = res }

        fun into(view: ImageView?) {
            // A null view returns without starting any load.
            view ?: return
            var request = Glide.with(view).load(url)
            // Zero means no resource was set, so Glide's own default is left in place.
            if (placeholder != 0) request = request.placeholder(placeholder)
            if (error != 0) request = request.error(error)
            request.into(view)
        }
    }

    companion object {
        private val loader = ImageLoader()
        private var context: Context? = null

        @JvmStatic
        fun init(context: Context) {
            // Stores the application context, which lives as long as the process, instead of the
            // caller's context.
            this.context = context.applicationContext
        }

        /**
         * Both accessors return the same shared instance.
         */
        @JvmStatic fun getInstance(): ImageLoader = loader
        @JvmStatic fun get(): ImageLoader = loader
    }
}
