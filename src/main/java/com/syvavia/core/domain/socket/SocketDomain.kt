/*
 * Exposes the SocketRepository that SocketConnect and AuthSignInWithTrue call.
 */
package com.syvavia.core.domain.socket

import com.syvavia.core.model.socket.SocketRepository
import javax.inject.Inject

class SocketDomain @Inject constructor(val repository: SocketRepository)
