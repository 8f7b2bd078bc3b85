package com.syvavia.core.model.auth.amitysctoken

import androidx.room.Dao

@Dao
interface AuthAmitySCTokenDatabase
