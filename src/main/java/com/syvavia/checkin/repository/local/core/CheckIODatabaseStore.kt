/*
 * Room entities and DAO of the check-in store: settings kept as raw JSON text, notifications as
 * rows with a read flag, from which the unread count is taken.
 */
package com.syvavia.checkin.repository.local.core

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Transaction

/** The user's check-in settings, as the server sent them (JSON). */
@Entity
class CheckIOSettings(@PrimaryKey var _id: String = "settings", var json: String = "{}")

/** A check-in notification of the user. */
@Entity
class CheckIONotification(@PrimaryKey var _id: String = "", var read: Boolean = false)

@Dao
abstract class CheckIODatabaseStore {

    /**
     * The repository saves with the default id "settings", so REPLACE overwrites that one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveSettings(settings: CheckIOSettings)

    @Query("DELETE FROM CheckIONotification")
    abstract fun clearNotifications()

    /**
     * With REPLACE, duplicate ids within one list collapse to the last one instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNotifications(notifications: List<CheckIONotification>)

    /**
     * Room stores Boolean as an integer, so read = 0 matches unread rows.
     */
    @Query("SELECT COUNT(*) FROM CheckIONotification WHERE read = 0")
    abstract fun unreadCount(): Int

    /** Leaves exactly [notifications] stored. */
    @Transaction
    open fun replaceNotifications(notifications: List<CheckIONotification>) {
        // Deleting first drops notifications the server no longer sends; inside the @Transaction a
        // failed insert rolls the delete back.
        clearNotifications()
        insertNotifications(notifications)
    }
}
