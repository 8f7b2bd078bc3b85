package com.syvavia.core.model.auth.amitysctoken

class AuthAmitySCTokenRepository(
    private val database: AuthAmitySCTokenDatabase,
    private val httpStore: AuthAmitySCTokenHttpStore
)
