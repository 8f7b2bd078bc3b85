/*
 * A Room row for one network, keyed by _id. Rows built without an id share the same default key
 * and overwrite each other.
 */
package com.syvavia.core.model.auth.network

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syvavia.common.api.IdentifiableEntity

@Entity
data class AuthNetwork(
    @PrimaryKey override var _id: String = "this_entity_has_no_id",
    var name: String? = "",
    var logo: String? = "",
    var createdAt: String = "",
    var isSuspended: Boolean = false
) : IdentifiableEntity
