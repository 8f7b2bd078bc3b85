package com.syvavia.thread_.model

/** A thread as the chat room screen shows it (ChatRoomActivityContract). */
class ThreadData

/** What the chat room screen's toolbar shows (ChatRoomActivityContract). */
class ToolbarData
