/*
 * Base paged RecyclerView adapter for channel members, with a default diff callback that is used
 * when a subclass supplies none. DiffUtil treats two entries as the same row when their userId
 * matches, and it redraws that row only when one of the compared member fields differs.
 */
package com.elvivik.socialcloud.sdk.extension.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember

abstract class AmityChannelMembershipAdapter<VH : RecyclerView.ViewHolder> : AmityPagedListAdapter<AmityChannelMember, VH> {

        /**
         * Lets a subclass replace the default comparison with its own.
         */
        constructor(diffUtil: DiffUtil.ItemCallback<AmityChannelMember>) : super(diffUtil) {}

        constructor() : super(DIFF_CALLBACK)

        companion object {
            private val DIFF_CALLBACK: DiffUtil.ItemCallback<AmityChannelMember> = object : DiffUtil.ItemCallback<AmityChannelMember>() {
                override fun areItemsTheSame(oldChannelMember: AmityChannelMember, newChannelMember: AmityChannelMember): Boolean {
                    // Identity rests on userId alone, so a member whose user id changes appears as
                    // a removal plus an insertion.
                    return oldChannelMember.userId == newChannelMember.userId
                }

                override fun areContentsTheSame(oldChannelMember: AmityChannelMember, newChannelMember: AmityChannelMember): Boolean {
                    // Example: same userId, with isMuted false and then true, makes
                    // areItemsTheSame true but this false, so the row is rebound in place; roles
                    // and user are compared with their equals.
                    return (oldChannelMember.channelId == newChannelMember.channelId
                            && oldChannelMember.userId == newChannelMember.userId
                            && oldChannelMember.readToSegment == newChannelMember.readToSegment
                            && oldChannelMember.isMuted == newChannelMember.isMuted
                            && oldChannelMember.isBanned == newChannelMember.isBanned
                            && oldChannelMember.roles == newChannelMember.roles
                            && oldChannelMember.user == newChannelMember.user)
                }
            }
        }
    }
