/*
 * Robolectric tests for the app's web containers. They cover the header title, JavaScript alerts
 * and the ready signal, the error and retry states, the file chooser's gallery and camera paths,
 * and the image picker that reads gallery folders from MediaStore. open builds a container
 * activity with the fixed url plus any extras and runs it to resumed. Tests then call the
 * WebViewClient and WebChromeClient callbacks directly, as the WebView would. pick taps a row of
 * the latest list dialog by its text and idles the main looper so the tap's work runs.
 */
package com.renbedex.ui.main

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.IdRes
import app.util.CameraHelper
import com.renbedex.base.HeadWebViewActivity
import com.renbedex.base.WebViewActivity
import com.zenvaro.imagepicker.activity.ImagePickerActivity
import com.zenvaro.imagepicker.bean.ImageInfo
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JsBridge
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.HostState
import webcallback.TimerCallback

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://learn.example/page"

    /**
     * Runs only what is due now on the main looper; it never advances the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun resetHost() = HostState.reset()

    /**
     * extras runs after the url is put, so a test can add extras or replace the url.
     */
    private fun <T : Activity> open(type: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("url", url).apply(extras)).setup().get()

    private fun pick(row: String) {
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(IdRes.listId)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it is TextView && it.text.toString() == row }.performClick()
        idle()
    }

    @Test
    fun headPageShowsItsTitleThePageTitleAndAlertsInADialogAndHearsThePageReady() {
        val activity = open(HeadWebViewActivity::class.java) { putExtra("title", "有效期") }
        val web = activity.getWebView()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The container never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        var ready = false
        // documentReady, sent through the "android" interface, must reach this callback's
        // onJsLoaded.
        web.callback = object : TimerCallback() { override fun onJsLoaded() { ready = true } }
        (shadowOf(web).getJavascriptInterface("android") as JsBridge).goApp("""{"action":"documentReady"}""")
        idle()
        assertTrue(ready)
        assertEquals("有效期", activity.getTitleView().text.toString())

        val chrome = shadowOf(web).webChromeClient!!
        // A real title replaces the one from the extra, but a title that is a URL is ignored, so
        // the text stays "预约列表".
        chrome.onReceivedTitle(web, "预约列表")
        chrome.onReceivedTitle(web, "https://learn.example/page")
        assertEquals("预约列表", activity.getTitleView().text.toString())

        var confirmed = false
        // The receiver runs once the result is confirmed or cancelled, so confirmed turning true
        // shows that the container completed the result.
        val result = JsResult { confirmed = true }
        // Returning true tells the WebView that the container handles the alert itself, here in a
        // dialog that shows the message.
        assertTrue(chrome.onJsAlert(web, url, "已保存", result))
        idle()
        assertTrue(confirmed)
        assertEquals("已保存", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message_tv)!!.text.toString())
    }

    @Test
    fun loadErrorShowsRetryAndAFinishedPageHidesTheStates() {
        val activity = open(WebViewActivity::class.java)
        val web = activity.getWebView()
        val client = shadowOf(web).webViewClient
        // A main-frame GET for the page's own url, built by hand because the test calls the client
        // directly.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(this@WebContainerTest.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onPageStarted(web, url, null)
        // A 500 on the main frame, reported between page start and finish, must leave the error
        // view showing after onPageFinished.
        client.onReceivedHttpError(web, request, WebResourceResponse("text/html", "utf-8", 500, "Error", null, null))
        client.onPageFinished(web, url)
        val state = activity.getStateLayout()
        val retry = state.refreshTv!!
        // The loop climbs from the retry TextView to the state layout's direct child, which is the
        // error view whose visibility is checked.
        var errorView: View = retry
        while (errorView.parent !== state) errorView = errorView.parent as View
        assertEquals(View.VISIBLE, errorView.visibility)

        // Retry hides the error view at once, before any reload finishes.
        retry.performClick()
        assertEquals(View.GONE, errorView.visibility)
        // the older callback, which reports main-frame errors with negative codes
        client.onPageStarted(web, url, null)
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url)
        client.onPageFinished(web, url)
        assertEquals(View.VISIBLE, errorView.visibility)

        // After retry and a load with no error, every child of the state layout except the WebView
        // is gone.
        retry.performClick()
        client.onPageStarted(web, url, null)
        client.onPageFinished(web, url)
        val states = (0 until state.childCount).map { state.getChildAt(it) }.filter { it !== web }
        assertTrue(states.all { it.visibility == View.GONE })
    }

    @Test
    fun fileChooserHandsTheGalleryOrCameraResultOrNullToThePage() {
        // Permissions are granted up front, so choosing a row goes straight on to the picker or
        // the camera.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = open(WebViewActivity::class.java)
        val web = activity.getWebView()
        val chrome = shadowOf(web).webChromeClient!!
        val answers = mutableListOf<Array<Uri>?>()
        // Records every answer, null included, so the list size counts how often the page was
        // answered.
        val page = ValueCallback<Array<Uri>> { answers += it }

        chrome.onShowFileChooser(web, page, null)
        idle()
        pick("相册")
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        // The picker is started for a result with request code 10000.
        assertEquals(10000, picker.requestCode)
        val image = Uri.parse("content://media/external/images/media/7")
        // The picker's result carries ImageInfo items under selectImages, and their uris are
        // handed to the page.
        shadowOf(activity).receiveResult(
            picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("selectImages", arrayListOf(ImageInfo("/sdcard/DCIM/a.jpg", image)))
        )
        assertArrayEquals(arrayOf(image), answers.last())

        chrome.onShowFileChooser(web, page, null)
        idle()
        pick("相册")
        // A cancelled picker answers null, and the size of 2 shows that each chooser is answered
        // exactly once.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(answers.last())
        assertEquals(2, answers.size)

        chrome.onShowFileChooser(web, page, null)
        idle()
        pick("拍照")
        // The photo uri is created before the camera runs and uses the app's file provider
        // authority.
        val photo = activity.webViewDelegate.cameraUri!!
        assertEquals("com.zenvaro.renbedex.fileProvider", photo.authority)
        // The camera result carries no data, yet the page still gets the uri prepared beforehand.
        activity.webViewDelegate.onActivityResult(CameraHelper.requestCode, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(photo), answers.last())
        // an unrelated result later answers nothing again
        activity.webViewDelegate.onActivityResult(4321, Activity.RESULT_OK, null)
        assertEquals(3, answers.size)
    }

    @Test
    fun imagePickerListsGalleryFoldersAndReturnsTheTappedImage() {
        val web = open(WebViewActivity::class.java)
        // The intent started for a result is reused below to build the picker, in place of the
        // system launching it.
        web.openImagePicker()
        val started = shadowOf(web).nextStartedActivityForResult
        // the provider stamps each image with the current second: starting each insert at a new second makes the
        // Camera image the newest, so its folder comes first
        val uris = listOf("Pictures/" to "c.jpg", "DCIM/Camera/" to "b.jpg").map { (dir, name) ->
            Thread.sleep(1000 - System.currentTimeMillis() % 1000)
            // Rows are inserted after the picker was requested but before it is built, so it reads
            // both.
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            })
        }

        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, started.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler)!!
        // Loading is asynchronous, so the loop polls up to 100 times, with a 20 ms real sleep plus
        // idle each time, until the grid has items.
        for (i in 0 until 100) {
            if (grid.adapter!!.itemCount > 0) break
            Thread.sleep(20)
            idle()
        }
        // Only the newest folder is shown at first, so the grid holds just the Camera image and
        // not the Pictures one.
        assertEquals("(Camera)", picker.findViewById<TextView>(R.id.folder_name)!!.text.toString())
        assertEquals(1, grid.adapter!!.itemCount)
        // Without measure and layout no view holder exists, and findViewHolderForAdapterPosition
        // would return null.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // Tapping one image finishes the picker with that image as the only selection, carrying
        // the uri the insert returned.
        val chosen = shadowOf(picker).resultIntent.getParcelableArrayListExtra<ImageInfo>("selectImages")!!
        assertTrue(chosen.single().path.contains("/DCIM/Camera/b"))
        assertEquals(uris[1], chosen.single().uri)
    }
}
