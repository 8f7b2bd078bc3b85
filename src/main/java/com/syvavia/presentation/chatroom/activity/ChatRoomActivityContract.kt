/*
 * Defines the contract between a chat room screen and its presenter. The presenter takes lifecycle
 * callbacks and user actions such as forwarding, media uploads, task creation and conference
 * starts, and exposes the current thread and a stream of toolbar data. The view draws the toolbar,
 * typing state, unread counts and call bars, and performs navigation. The view is a LifecycleOwner
 * and also hands out an RxLifecycle provider and a SpiceManager, so presenter work can be tied to
 * the activity's lifecycle. Intent extras are read and written through the view by string tag, so
 * the presenter never handles an Intent itself.
 */
package com.syvavia.presentation.chatroom.activity

import androidx.lifecycle.LifecycleOwner

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ReplyTo
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.thread_.TypeAlertStatus
import com.syvavia.thread_.model.ThreadData
import com.syvavia.thread_.model.ToolbarData
import com.octo.android.robospice.SpiceManager
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Flowable

interface ChatRoomActivityContract {
    interface View : LifecycleOwner {
        fun notifyReturnCallBarUpdated(hasOngoingCall: Boolean)
        fun executeConferenceAction(conferenceData: ConferenceData)
        fun navigateToChatSettings(groupDB: GroupDB)
        /**
         * Writes an intent extra by tag; intentString and intentBoolean below read extras back the
         * same way.
         */
        fun setIntentProperty(tag: String, value: String)
        fun intentString(tag: String): String
        fun intentBoolean(tag: String): Boolean
        fun showSelectCallDialog(groupId: String)
        fun onStartConferenceError()
        fun notifyUnreadCountUpdated(unreadCount: Int)
        fun navigateToForwardMessage(groupId: String, threadId: String, messageIds: List<String>)
        fun updateToolbar(threadData: ThreadData)
        fun onTyping(typeAlertStatus: TypeAlertStatus)
        fun processSideMenu(isGeneralDiscussionThread: Boolean, threadData: ThreadData)
        fun setupToolbar()
        fun setupChatEventBar(threadData: ThreadData)
        /**
         * Lets the presenter bind Rx streams to the activity's lifecycle events.
         */
        fun getProvider(): LifecycleProvider<ActivityEvent>
        fun spiceManager(): SpiceManager
        fun setupChatRoom(threadId: String)
        fun terminateView()
        /**
         * Carries everything the join-call bar needs, plus whether the user can join.
         */
        fun notifyJoinCallBarUpdated(groupId: String, groupType: String, threadId: String, threadType: String, userIds: List<String>, isAbleToJoin: Boolean)
        fun trackUser(groupDB: GroupDB)
        /**
         * Overload of trackUser that takes the thread instead of the group.
         */
        fun trackUser(threadData: ThreadData)
    }

    interface Presenter {
        fun createTask(assigneeIds: ArrayList<String>, excludedAssigneeIds: ArrayList<String>, selectAll: Boolean, taskTitle: String)
        fun onForwardMessage(messageIds: List<String>)
        fun onToolbarClick()
        fun uploadVideo(path: String, replyTo: ReplyTo?)
        fun uploadImages(result: ImagePickResult, replyTo: ReplyTo?)
        fun onCreate()
        /**
         * gid defaults to null, so callers may omit it; implementations inherit this default and
         * cannot declare their own.
         */
        fun onStartConference(gid: String? = null)
        fun onResume()
        fun onPause()
        fun onLastSeenChanged()
        fun onReconnected()
        fun onCallGrant()
        fun threadData(): ThreadData
        /**
         * Paired with updateToolbarData, which takes the same ToolbarData type.
         */
        fun observeToolbarData(): Flowable<ToolbarData>
        fun updateToolbarData(toolbarData: ToolbarData)
    }
}
