/*
 * Checks the delayed show and the minimum display time of ContentLoadingProgressBar and
 * ContentLoadingTextView. It moves the paused main looper forward in exact steps. The times
 * asserted are 400 ms before a show takes effect, and 400 ms that a shown bar stays before it
 * hides. A show asked for before the view is attached must still take effect once it is attached.
 */
package com.renbedex.widget

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.LinearLayout
import com.renbedex.widget.delay.ContentLoadingProgressBar
import com.renbedex.widget.delay.ContentLoadingTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContentLoadingProgressBarTest {
    @Test
    fun showsOnlyAfterTheDelayAndStaysTheMinimumTime() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bar = ContentLoadingProgressBar(activity, null)
        bar.visibility = View.GONE
        activity.setContentView(bar)
        val looper = shadowOf(Looper.getMainLooper())
        // Idles first, so work from attaching is done and the timings below start from a quiet
        // looper.
        looper.idle()

        bar.show()
        // 399 ms and then 1 ms bracket the 400 ms delay: the bar is still gone at 399 and visible
        // at 400.
        looper.idleFor(Duration.ofMillis(399))
        assertEquals(View.GONE, bar.visibility)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(View.VISIBLE, bar.visibility)

        bar.hide()
        // A hide right after appearing does not take effect at once, because the minimum display
        // time has not yet passed.
        assertEquals(View.VISIBLE, bar.visibility)
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, bar.visibility)

        // A show cancelled by a hide within the delay never appears.
        bar.setLoading(true, true)
        bar.setLoading(false, false)
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aShowAskedForBeforeAttachingAppearsOnceAttached() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bar = ContentLoadingProgressBar(activity, null).apply { visibility = View.GONE }
        val text = ContentLoadingTextView(activity, null).apply { visibility = View.GONE }
        bar.show()
        text.show()
        // Both views are attached only after show was called on them.
        activity.setContentView(LinearLayout(activity).apply { addView(bar); addView(text) })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.VISIBLE, text.visibility)
    }
}
