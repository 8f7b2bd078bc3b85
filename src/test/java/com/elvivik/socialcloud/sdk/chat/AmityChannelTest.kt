/*
 * Robolectric tests of channel c1's helpers against a local server where u1 is signed in. setUp
 * adds eighteen more users as members, each created one day after the last. The tests check
 * membership, moderation, notification and latest-message calls against server state and the local
 * database. They then page through members both as PagingData and as paged lists fed to a
 * RecyclerView adapter that diffs them.
 */
package com.elvivik.socialcloud.sdk.chat

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.awaitMain
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption.FIRST_CREATED
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption.LAST_CREATED
import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.elvivik.socialcloud.sdk.extension.adapter.AmityChannelMembershipAdapter
import com.elvivik.socialcloud.sdk.json
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.social
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoChannelMapper
import com.syvavia.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AmityChannelTest {
    private lateinit var server: StandInServer
    /**
     * A channel model built from a c1 entity; every helper below acts on c1 through it.
     */
    private val channel = EkoChannelMapper().mapper(EkoChannelEntity("c1", "General"))

    @Before
    fun setUp() {
        // A fresh server with u1 registered, for each test.
        server = signedIn()
        // x1..x18 joined after Ann (u1) and Ben (u2)
        (1..18).forEach {
            server.social("users").add("x$it", json("""{"displayName": "X$it", "roles": []}"""))
            // The day is padded to two digits, so 7 becomes 07 and each createdAt stays valid
            // ISO-8601 text one day after the last.
            server.social("channels").getAsJsonObject("c1").getAsJsonObject("members").add("x$it",
                json("""{"membership": "member", "roles": [], "isMuted": false, "createdAt": "2024-02-${"%02d".format(it)}T00:00:00Z"}"""))
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Reads a member's JSON directly from server state.
     */
    private fun member(userId: String) = server.social("channels").getAsJsonObject("c1").getAsJsonObject("members").getAsJsonObject(userId)

    @Test
    fun theHelpersActOnTheChannel() {
        server.social("users").add("u3", json("""{"displayName": "Cy", "roles": []}"""))
        channel.membership().addMembers(listOf("u3")).blockingAwait()
        // addMembers shows up on the server as a member entry for u3.
        assertEquals("member", member("u3")["membership"].asString)

        channel.moderation().banMembers(listOf("u2")).blockingAwait()
        assertEquals("banned", member("u2")["membership"].asString)
        // The ban also reaches the local membership store, read here as its first emission.
        assertEquals("banned", UserDatabase.get().channelMembershipDao().getByIdWithUserId("c1", "u2").blockingFirst().membership)

        channel.notification().setEnabled(false).blockingAwait()
        // The notification switch is stored per user, here under u1 as the signed-in user.
        assertEquals(false, server.social("channels").getAsJsonObject("c1").getAsJsonObject("notifications")["u1"].asBoolean)

        val latest = channel.latestMessage().build().query().blockingFirst()
        // The latest message comes from the server's data for c1 and is a text message.
        assertEquals("Hello", (latest.getData() as AmityMessage.Data.TEXT).text)
    }

    @Test
    fun membersComeInPagesAsPagingDataByRoleAndOrder() {
        // Single-thread executors' threads: the rows of every PagingData are mapped on one.
        fun executorThreads() = Thread.getAllStackTraces().keys.count { it.name.matches(Regex("pool-\\d+-thread-1")) }
        // Counted before any PagingData exists, so the final check covers only pools these three
        // queries start; the first thread of such a pool is named pool-N-thread-1.
        val threads = executorThreads()
        val members = channel.membership().getMembersPagingData(AmityRoles(), AmityChannelMembershipFilter.MEMBER, FIRST_CREATED).blockingFirst()

        members.loadNextPage()
        // The first page holds 15 rows: u1 and u2 come first as the earliest members, then x1 to
        // x13 by createdAt.
        assertEquals(listOf("u1", "u2") + (1..13).map { "x$it" }, members.snapshot().map { it.userId })
        members.loadNextPage()
        // The next page adds the last five, x14 to x18, for 20 members in all.
        assertEquals(20, members.snapshot().size)
        // Each row carries its user, resolved from the users in server state.
        assertEquals("Ann", members.snapshot().first().user!!.displayName)

        val moderators = channel.membership().getMembersPagingData(AmityRoles(listOf("moderator")), AmityChannelMembershipFilter.ALL, LAST_CREATED)
            .blockingFirst()
        moderators.loadNextPage()
        // Filtering by the moderator role across all memberships leaves only u1.
        assertEquals(listOf("u1"), moderators.snapshot().map { it.userId })

        val newest = channel.membership().getMembersPagingData(AmityRoles(), AmityChannelMembershipFilter.ALL, LAST_CREATED).blockingFirst()
        newest.loadNextPage()
        // LAST_CREATED reverses the order, so x18, created last, comes first.
        assertEquals("x18", newest.snapshot().first().userId)
        // Three PagingData streams may add at most one executor thread, so their rows are mapped
        // on a shared thread.
        assertTrue(executorThreads() - threads <= 1)
    }

    @Test
    fun membersComeInPagedListsThatTheAdapterShowsAndDiffs() {
        // test() subscribes and records each PagedList the Flowable emits.
        val lists = channel.membership().getMembers(AmityRoles(), AmityChannelMembershipFilter.ALL, FIRST_CREATED).test()
        // awaitMain idles the main looper until the first page of 15 rows has loaded.
        awaitMain { lists.values().lastOrNull()?.size == 15 }
        val adapter = Names()
        adapter.submitList(lists.values().last())
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Position 1 is u2, the second member by createdAt.
        adapter.bindViewHolder(holder, 1)
        assertEquals("Ben", (holder.itemView as TextView).text)

        // Asking around index 14, the last loaded row, makes the list load the next page and grow
        // to 20.
        lists.values().last().loadAround(14)
        awaitMain { lists.values().last().size == 20 }
        channel.moderation().banMembers(listOf("u2")).blockingAwait()
        // The ban makes a new list emit with the row at position 1 marked banned.
        awaitMain { lists.values().last()[1]!!.isBanned }
        val changed = ArrayList<Int>()
        // Registered only now, so it records changes from the next submit alone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                changed += positionStart
            }
        })
        adapter.submitList(lists.values().last())
        // The adapter applies the new list asynchronously, hence awaitMain; only position 1
        // changed and the count stays 20.
        awaitMain { adapter.itemCount == 20 && changed == listOf(1) }
        lists.dispose()
    }

    private class Names : AmityChannelMembershipAdapter<RecyclerView.ViewHolder>() {
        /**
         * Each row is a bare TextView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        /**
         * getItem is null for a row not yet loaded; the test binds only loaded rows, so the
         * non-null assertion holds.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)!!.user!!.displayName
        }
    }
}
