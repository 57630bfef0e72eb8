/*
 * Runs DownloadTask synchronously against an OkHttp MockWebServer and records its callbacks,
 * checking a resume from a partial temp file, three tries on a failing URL, and that cancel keeps
 * the partial temp file. The temp file is the target path with "temp" appended, which the tests
 * build by hand. Each test gets a fresh mock server and an emptied cache folder.
 */
package download

import apiserver.ApiServer
import callback.DownloadCallback
import com.zenvaro.download.model.DownloadInfo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            ApiServer.shared()
        }
    }

    /**
     * 65536 bytes cycling through 0 to 250, so most slices taken from a wrong offset differ from
     * the right bytes.
     */
    private val body = ByteArray(64 * 1024) { (it % 251).toByte() }
    private val server = MockWebServer()
    private lateinit var dir: File

    /**
     * Records the callbacks; onEachProgress lets a test act from inside the download loop, as the
     * cancel test does.
     */
    private class Events : DownloadCallback {
        var start: Pair<Int, Int>? = null
        var completePath: String? = null
        var error: Pair<Int, String>? = null
        var onEachProgress: (() -> Unit)? = null
        override fun onStart(totalLength: Int, downloadedLength: Int) { start = totalLength to downloadedLength }
        override fun onProgress(totalLength: Int, downloadedLength: Int) { onEachProgress?.invoke() }
        override fun onComplete(totalLength: Int, filePath: String) { completePath = filePath }
        override fun onError(errorCode: Int, description: String) { error = errorCode to description }
    }

    /** Serves [body], answering a Range request with 206 and the asked slice. */
    private fun serveFile() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val range = request.getHeader("Range") ?: return MockResponse().setBody(Buffer().write(body))
                // Reads only the start of "bytes=from-…" and always serves through the last byte;
                // from 10000 gives 206 with Content-Range bytes 10000-65535/65536.
                val from = range.removePrefix("bytes=").substringBefore('-').toInt()
                return MockResponse().setResponseCode(206)
                    .setHeader("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                    .setBody(Buffer().write(body, from, body.size - from))
            }
        }
    }

    @Before
    fun setUp() {
        server.start()
        // Deleting first keeps a temp file left by an earlier test from being resumed.
        dir = File(RuntimeEnvironment.getApplication().cacheDir, "dl-test").apply { deleteRecursively(); mkdirs() }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun resumesFromPartialTempFile() {
        serveFile()
        val path = File(dir, "app.apk").absolutePath
        // A temp file holding the first 10 000 bytes, matching downloadedLength below, is what the
        // task resumes from.
        File(path + "temp").writeBytes(body.copyOf(10_000))
        val info = DownloadInfo(path, server.url("/app.apk").toString())
        info.totalLength = body.size
        info.downloadedLength = 10_000
        val events = Events()

        DownloadTask(RuntimeEnvironment.getApplication(), info, events).run()

        assertEquals(body.size to 10_000, events.start)
        // takeRequest returns the first request, so the download must open with the range request
        // rather than a plain GET.
        assertEquals("bytes=10000-${body.size}", server.takeRequest().getHeader("Range"))
        assertEquals(path, events.completePath)
        assertArrayEquals(body, File(path).readBytes())
    }

    @Test
    fun failingServerReportsUrlErrorAfterThreeTries() {
        server.dispatcher = object : Dispatcher() {
            // Every request gets 404, so every try fails.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        val info = DownloadInfo(File(dir, "app.apk").absolutePath, server.url("/missing.apk").toString())
        val events = Events()

        DownloadTask(RuntimeEnvironment.getApplication(), info, events).run()

        assertEquals(DownloadInfo.ERROR_FILE_URL, events.error?.first)
        // Exactly three requests reach the server before the error callback.
        assertEquals(3, server.requestCount)
        assertNull(events.completePath)
    }

    @Test
    fun cancelStopsAndKeepsTempFileForResume() {
        serveFile()
        val path = File(dir, "app.apk").absolutePath
        val info = DownloadInfo(path, server.url("/app.apk").toString())
        val events = Events()
        val task = DownloadTask(RuntimeEnvironment.getApplication(), info, events)
        // Cancels on the first progress callback, so only part of the body gets written.
        events.onEachProgress = { task.cancel() }

        task.run()

        assertNull(events.completePath)
        assertNull(events.error)
        assertFalse(File(path).exists())
        // The target file was never created and the temp file holds at least one byte but less
        // than the whole body, which is what the resume test starts from.
        assertTrue(File(path + "temp").length() in 1 until body.size.toLong())
    }
}
