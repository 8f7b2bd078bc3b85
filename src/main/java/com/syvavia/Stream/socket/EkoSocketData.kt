package com.syvavia.Stream.socket

import com.syvavia.Models.UserDB

/**
 * The parts of the socket's first system message that are read as a model.
 */
class EkoSocketData(val user: UserDB)
