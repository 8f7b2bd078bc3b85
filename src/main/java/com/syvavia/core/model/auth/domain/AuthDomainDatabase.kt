/*
 * Room DAO of AuthDomain, obtained from RoomAuthProvider through AuthDomainScope.
 */
package com.syvavia.core.model.auth.domain

import androidx.room.Dao

@Dao
interface AuthDomainDatabase
