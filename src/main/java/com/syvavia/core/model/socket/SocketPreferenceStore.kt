package com.syvavia.core.model.socket

/**
 * The socket's stored settings, as the socket scope hands them to its repository.
 */
class SocketPreferenceStore
