/*
 * Robolectric tests of StateConstraintLayout's loading and error states: which child is visible,
 * the text and icon the error view takes from an ApiException code, that a retry click reaches the
 * listener, and that views are reused or replaced. ViewIds and DrawableIds supply the ids that the
 * asserts compare against.
 */
package com.zenvaro.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvaro.http.exception.ApiException
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StateConstraintLayoutTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val layout = StateConstraintLayout(activity, null)

    @Test
    fun loadingThenErrorWithRetryThenHidden() {
        var retries = 0
        layout.setRetryListener { retries++ }

        layout.showLoading()
        // The loading view is expected at index 0 because the layout was built with no children of
        // its own.
        val loading = layout.getChildAt(0)
        assertEquals(View.VISIBLE, loading.visibility)

        val error = layout.showError(ApiException(1002, "网络异常"))
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("网络异常", error.requireViewById<TextView>(ViewIds.errorMessage).text.toString())
        // createdFromResId tells which drawable resource the shadowed image came from; code 1002
        // is expected to get its own icon.
        assertEquals(DrawableIds.error1002,
            shadowOf(error.requireViewById<ImageView>(ViewIds.errorIcon).drawable).createdFromResId)

        layout.refreshTv.performClick()
        assertEquals(1, retries)

        layout.hideAll()
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun errorCodesPickTheirIconAndTheViewIsReused() {
        // Code 1004 is expected to show the same icon as code 1001, not one of its own.
        val first = layout.showError(ApiException(1004, "a"))
        val icon = first.requireViewById<ImageView>(ViewIds.errorIcon)
        assertEquals(DrawableIds.error1001, shadowOf(icon.drawable).createdFromResId)

        val again = layout.showDefaultError()
        // The default error reuses the view made before, so the icon read earlier now shows the
        // default drawable.
        assertSame(first, again)
        assertEquals(DrawableIds.errorDefault, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun aNewLoadingLayoutReplacesTheOneShownBefore() {
        layout.showLoading()

        layout.setLoadingResource(R.layout.view_state_empty)
        layout.showLoading()

        // A single child shows that the earlier loading view was removed, not merely hidden, when
        // the new layout was shown.
        assertEquals(1, layout.childCount)
        val shown = layout.getChildAt(0) as FrameLayout
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("暂无数据", (shown.getChildAt(0) as TextView).text.toString())
    }
}
