package com.syvavia.core.model.auth.domain

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A company domain that credential sign-in names.
 */
@Entity
class AuthDomain(@PrimaryKey var _id: String = "")
