/*
 * Tests post creation through AmitySocialClient.newPostRepository(). Each createPost call chain is
 * built, posted and blocked on, and the returned AmityPost is checked through its typed data, its
 * target and its children. Setup and teardown match the upload tests: a trampoline main-thread
 * scheduler and a signed-in server that is shut down after each test. The text, image, file and
 * video cases run in one test in order, and the file and video posts reuse the fileId of the image
 * uploaded earlier. A second test expects posting to an unknown community to fail with code 404.
 */
package com.elvivik.socialcloud.sdk.social

import com.elvivik.socialcloud.sdk.core.AmityFile
import com.elvivik.socialcloud.sdk.core.AmityVideo
import com.elvivik.socialcloud.sdk.core.error.AmityException
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.elvivik.socialcloud.sdk.core.file.AmityUploadResult
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.upload
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.elvivik.socialcloud.sdk.social.feed.AmityPost.TargetType.COMMUNITY
import com.elvivik.socialcloud.sdk.social.feed.AmityPost.TargetType.USER
import com.syvavia.rxuploadservice.FileProperties
import com.syvavia.standin.StandInServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AmityPostCreateTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = signedIn()
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    private fun uploadedImage(): AmityImage {
        // Writes 100 zero bytes to trail.png in the cache dir, replacing any earlier copy, and
        // uploads it. The cast fails unless the last result is COMPLETE.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "trail.png").apply { writeBytes(ByteArray(100)) }
        return (upload(file).last() as AmityUploadResult.COMPLETE).file
    }

    @Test
    fun textImageFileAndVideoPostsAreStoredWithTheirTypedData() {
        val posts = AmitySocialClient.newPostRepository()

        // The display names come from the server's data: the assertions expect the target u2 to be
        // Ben and the signed-in poster to be Ann.
        val text = posts.createPost(USER, "u2").text("Hi").build().post().blockingGet()
        assertEquals("Hi", (text.getData() as AmityPost.Data.TEXT).text)
        assertEquals("Ben", (text.getTarget() as AmityPost.Target.USER).user!!.displayName)
        assertEquals("Ann", text.getPostedUser()!!.displayName)

        val image = uploadedImage()
        // An image post with text keeps the text on the parent post and puts the image in one
        // child post. getChildren().single() fails if there are zero children or several.
        val imagePost = posts.createPost(COMMUNITY, "k1").image(image).text("Trail").build().post().blockingGet()
        assertEquals("Hikers", (imagePost.getTarget() as AmityPost.Target.COMMUNITY).community!!.displayName)
        assertEquals("Trail", (imagePost.getData() as AmityPost.Data.TEXT).text)
        assertEquals(image, (imagePost.getChildren().single().getData() as AmityPost.Data.IMAGE).getImage())

        // The file and video posts wrap the uploaded image's fileId, with null as the second
        // FileProperties argument. Only ids are compared, so any uploaded fileId serves.
        val filePost = posts.createPost(USER, "u1").file(AmityFile(FileProperties(image.fileId, null))).build().post().blockingGet()
        assertEquals(image.fileId, (filePost.getChildren().single().getData() as AmityPost.Data.FILE).getFile()!!.fileId)

        val videoPost = posts.createPost(USER, "u1").video(AmityVideo(FileProperties(image.fileId, null))).build().post().blockingGet()
        val video = videoPost.getChildren().single().getData() as AmityPost.Data.VIDEO
        // Only ORIGINAL is reported as available. Asking for HIGH is expected to end in an
        // AmityException with code 404.
        assertArrayEquals(arrayOf(AmityVideo.Quality.ORIGINAL), video.getAvailableQualities())
        assertEquals(image.fileId, video.getVideo(AmityVideo.Quality.ORIGINAL).blockingGet().fileId)
        // On the Completable from ignoreElement(), blockingGet() returns the error as a value
        // instead of throwing. On success it returns null, and then the cast fails.
        assertEquals(404, (video.getVideo(AmityVideo.Quality.HIGH).ignoreElement().blockingGet() as AmityException).code)
    }

    @Test
    fun aPostOnAMissingTargetIsAnError() {
        // k9 is a community id the server does not know. The same ignoreElement().blockingGet()
        // pattern turns the failure into a returned Throwable.
        val error = AmitySocialClient.newPostRepository().createPost(COMMUNITY, "k9").text("Hi").build().post()
            .ignoreElement().blockingGet()

        assertEquals(404, (error as AmityException).code)
    }
}
