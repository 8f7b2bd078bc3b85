/*
 * Holds the AuthDomainDatabase DAO that AuthDomainScope supplies.
 */
package com.syvavia.core.model.auth.domain

class AuthDomainRepository(private val database: AuthDomainDatabase)
