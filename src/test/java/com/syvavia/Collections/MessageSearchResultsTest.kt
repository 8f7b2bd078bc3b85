/*
 * Tests message search once signed in and connected. performSearch reports twice: first the stored
 * results, then the server's. The group id argument limits the server's results to that group.
 */
package com.syvavia.Collections

import com.syvavia.core.AuthRig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageSearchResultsTest {
    @get:Rule
    val rig = AuthRig()

    @Test
    fun aSearchReportsTheStoredResultsThenTheServersOnceStoredAndAGroupIdKeepsToThatGroup() {
        rig.signIn()
        // Waits until a server connection has a user in its session before searching.
        rig.waitUntil { rig.server.connections.any { it.session.has("user") } }
        val reports = mutableListOf<Pair<Boolean, List<String>>>()
        // Each result is recorded by its message id, or failing that its thread id, or failing
        // that its group id.
        MessageSearchResults().performSearch("s", "g-plan") { _, results, fromServer ->
            reports += fromServer to results.map { it.message?._id ?: it.thread?._id ?: it.group._id }
        }
        rig.waitUntil { reports.size == 2 }

        // The server also finds Newsroom, Support and News, of other groups.
        assertEquals(listOf(false, true), reports.map { it.first })
        assertEquals(listOf("g-plan"), reports[1].second)
    }
}
