/*
 * One stored comment, keyed by commentId; data and createdAt pass through the database converters
 * as JSON text and epoch milliseconds.
 */
package com.syvavia.ekosdk.internal.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject
import org.joda.time.DateTime

@Entity(tableName = "comment")
class CommentEntity(
    @PrimaryKey var commentId: String = "",
    var referenceId: String = "",
    var userId: String? = null,
    var data: JsonObject? = null,
    var createdAt: DateTime? = null
)
