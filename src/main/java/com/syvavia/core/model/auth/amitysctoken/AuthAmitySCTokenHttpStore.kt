package com.syvavia.core.model.auth.amitysctoken

/**
 * The backend's social-cloud token call.
 */
interface AuthAmitySCTokenHttpStore
