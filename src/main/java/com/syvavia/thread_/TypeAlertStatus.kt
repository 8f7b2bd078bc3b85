package com.syvavia.thread_

/** Who is typing in a thread (ChatRoomActivityContract). */
class TypeAlertStatus
