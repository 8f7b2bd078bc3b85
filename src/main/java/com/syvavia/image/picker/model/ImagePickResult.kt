package com.syvavia.image.picker.model

/** The images picked for an upload (ChatRoomActivityContract). */
class ImagePickResult
