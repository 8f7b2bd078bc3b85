package com.syvavia.core.model.auth.network

import com.syvavia.common.api.IdentifiableEntity

/**
 * Every field has a default, so parsed entries keep these values for absent fields.
 */
data class AuthNetwork(
    override var _id: String = "this_entity_has_no_id",
    var name: String? = "",
    var logo: String? = "",
    var createdAt: String = "",
    var isSuspended: Boolean = false
) : IdentifiableEntity
