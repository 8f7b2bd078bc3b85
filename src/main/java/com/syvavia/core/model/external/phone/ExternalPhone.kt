package com.syvavia.core.model.external.phone

/**
 * A user's extension number on the external phone system (ekocall).
 */
data class ExternalPhone(val userId: String, val externalNumber: String)
