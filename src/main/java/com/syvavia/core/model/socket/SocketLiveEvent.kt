package com.syvavia.core.model.socket

/**
 * The socket's live events, as the socket scope hands them to its repository.
 */
class SocketLiveEvent
