package com.elvivik.socialcloud.sdk

import android.net.Uri
import android.os.Looper
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.elvivik.socialcloud.sdk.core.file.AmityImageUploadService
import com.elvivik.socialcloud.sdk.core.file.AmityUploadResult
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.standin.StandInServer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A stand-in server (a fresh one by default) with userId signed in to the SDK. */
fun signedIn(userId: String = "u1", server: StandInServer = StandInServer().start()): StandInServer = server.also {
    AmityCoreClient.setup("key", it.url(), it.socketUrl("sdk"))
    AmityCoreClient.registerDevice(userId).build().submit().blockingAwait()
}

/** A part of the server's social state (users, posts, channels, ...). */
fun StandInServer.social(part: String): JsonObject = state.getAsJsonObject("social").getAsJsonObject(part)

/** Uploads file as an image: the progress results, then the outcome. */
fun upload(file: File): List<AmityUploadResult<AmityImage>> =
    AmityImageUploadService.Builder().fileUri(Uri.fromFile(file)).build().makeUploadServiceRequest().toList().blockingGet()

fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

/** Runs the main looper until condition holds (5 s at most). */
fun awaitMain(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
