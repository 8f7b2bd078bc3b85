package com.syvavia.common.api

/**
 * An entity whose rows are told apart by the server's _id.
 */
interface IdentifiableEntity {
    var _id: String
}
