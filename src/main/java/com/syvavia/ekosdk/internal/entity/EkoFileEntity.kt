package com.syvavia.ekosdk.internal.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored file; filePath is the on-device copy of a file this device uploaded.
 */
@Entity(tableName = "file")
class EkoFileEntity(
    @PrimaryKey var fileId: String = "",
    var fileUrl: String? = null,
    var filePath: String? = null
)
