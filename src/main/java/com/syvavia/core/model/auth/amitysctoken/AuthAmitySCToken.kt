package com.syvavia.core.model.auth.amitysctoken

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The social cloud's access token.
 */
@Entity
class AuthAmitySCToken(@PrimaryKey var _id: String = "amitySCToken", var accessToken: String? = null)
