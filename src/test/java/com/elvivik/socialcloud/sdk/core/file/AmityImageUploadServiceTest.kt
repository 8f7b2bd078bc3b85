/*
 * Robolectric tests of image upload. Each test runs against the signed-in server that signedIn()
 * returns and reads the list of AmityUploadResult values that upload() collects for one file.
 * Before each test, Rx work scheduled on the main thread is sent to a trampoline scheduler, and
 * after each test the handler is restored. The tests cover three cases: a full upload (progress,
 * the completed file, its database row and the bytes served back), a file that is absent from
 * disk, and an upload after the device is unregistered.
 */
package com.elvivik.socialcloud.sdk.core.file

import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.upload
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.standin.StandInServer
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AmityImageUploadServiceTest {
    private lateinit var server: StandInServer
    /**
     * Nothing here writes the file. Tests that need content write it themselves, and
     * aMissingFileGivesAnErrorResult never writes it and expects it to be absent.
     */
    private val image = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")

    @Before
    fun setUp() {
        // Rx work scheduled on Android's main thread runs at once on the calling thread. tearDown
        // resets this, so the next test starts with the default handler.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = signedIn()
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun anImageUploadsWithProgressThenTheStoredImage() {
        // it.toByte() wraps, so index 128 becomes -128. The varied pattern lets the final byte
        // comparison catch shifted or truncated content.
        val bytes = ByteArray(20000) { it.toByte() }
        image.writeBytes(bytes)

        val results = upload(image)

        // There must be at least one result before the last, and all of them must be PROGRESS. The
        // last is cast to COMPLETE next, so an ERROR there fails with a ClassCastException.
        assertTrue(results.size > 1 && results.dropLast(1).all { it is AmityUploadResult.PROGRESS })
        val uploaded = (results.last() as AmityUploadResult.COMPLETE).file
        // The read runs on the io scheduler and the test blocks on it. If getByIdNow returns null,
        // the Maybe completes empty and blockingGet returns null, so the !! below fails.
        val stored = Maybe.fromCallable { UserDatabase.get().fileDao().getByIdNow(uploaded.fileId) }
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(image.path, stored!!.filePath)
        val download = Request.Builder().url(uploaded.getUrl(AmityImage.Size.MEDIUM)).build()
        // Downloads the MEDIUM size URL with a plain OkHttpClient and expects exactly the bytes
        // that were written.
        assertArrayEquals(bytes, OkHttpClient().newCall(download).execute().body!!.bytes())
    }

    @Test
    fun aMissingFileGivesAnErrorResult() {
        val results = upload(image)

        // Nothing has written the file, so the only result is an ERROR whose message names the
        // file. single() fails if any PROGRESS result came first.
        assertTrue((results.single() as AmityUploadResult.ERROR).error.message!!.contains("photo.png"))
    }

    @Test
    fun anUploadWithoutASessionIsRefused() {
        // Unregistering drops the session before the upload. Only the last result is checked, so
        // progress results before the 401 are allowed.
        AmityCoreClient.unregisterDevice().blockingAwait()
        image.writeBytes(ByteArray(10))

        assertEquals(401, (upload(image).last() as AmityUploadResult.ERROR).error.code)
    }
}
