/*
 * Reads a user's permissions at global, channel and community scope from the local UserDatabase
 * and converts stored permission strings into AmityPermission values; each lookup maps every DAO
 * emission through the same private mapper.
 */
package com.syvavia.ekosdk.permission

import com.elvivik.socialcloud.sdk.core.permission.AmityPermission
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Predicates
import com.google.common.collect.FluentIterable
import io.reactivex.Flowable

class PermissionRepository {

    fun getGlobalPermission(userId: String): Flowable<List<AmityPermission?>?> {
        // When the stored row has no permissions the emission is a null list, not an empty one.
        return UserDatabase.get().userDao()
                .getById(userId)
                .map { it.permissions?.let(this::mapToEkoPermissionList) }
    }

    fun getChannelPermission(channelId: String, userId: String): Flowable<List<AmityPermission?>?> {
        return UserDatabase.get().channelMembershipDao()
                .getByIdWithUserId(channelId, userId)
                .map { it.permissions?.let(this::mapToEkoPermissionList) }
    }

    fun getCommunityPermission(communityId: String, userId: String): Flowable<List<AmityPermission?>?> {
        return UserDatabase.get().communityMembershipDao()
                .getById(communityId, userId)
                .map { it.permissions?.let(this::mapToEkoPermissionList) }
    }

    /**
     * Each string is matched against the permissions' values. Unmatched and null strings become
     * null and are then dropped.
     */
    private fun mapToEkoPermissionList(permissions: AmityPermissions): List<AmityPermission?>? {
        // Order and duplicates of the input are kept; for example two copies of a known value
        // yield that permission twice, and the returned list never actually contains null.
        return FluentIterable.from<String?>(permissions)
                // Keeps only strings matching the value of a known permission
                .transform { s: String? -> AmityPermission.values().firstOrNull { it.value == s } }
                .filter(Predicates.notNull())
                .toList()
    }
}
