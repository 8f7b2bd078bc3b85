package com.syvavia.core.model.account

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in account.
 */
@Entity
class Account(@PrimaryKey var _id: String = "")
