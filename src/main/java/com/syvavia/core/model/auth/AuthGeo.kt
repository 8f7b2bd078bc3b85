/*
 * A region's coordinates, stored in AuthRegion as geo_ columns; both nullable.
 */
package com.syvavia.core.model.auth

class AuthGeo(var latitude: Double? = null, var longitude: Double? = null)
