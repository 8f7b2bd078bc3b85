package com.syvavia.Home.firstconnectionrequestmaker

/**
 * A request that home makes once the socket has connected.
 */
interface FirstConnectionRequestMaker {
    fun shouldMakeRequest(): Boolean
    fun request()
}
