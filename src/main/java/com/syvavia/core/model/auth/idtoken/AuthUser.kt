package com.syvavia.core.model.auth.idtoken

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * The user as the networks call describes it; stored as JSON.
 */
class AuthUser(var firstname: String? = null) {

    class Converter {
        @TypeConverter
        fun toJson(user: AuthUser?): String? = user?.let { Gson().toJson(it) }

        @TypeConverter
        fun fromJson(json: String?): AuthUser? = json?.let { Gson().fromJson(it, AuthUser::class.java) }
    }
}
