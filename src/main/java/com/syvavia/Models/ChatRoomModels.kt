package com.syvavia.Models

/** A conference call's data, handed to the chat room screen (ChatRoomActivityContract). */
class ConferenceData

/** The message that an upload replies to (ChatRoomActivityContract). */
class ReplyTo
