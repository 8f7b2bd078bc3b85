package com.elvivik.socialcloud.sdk.core.file;

/**
 * A file stored in the social cloud (an image, a file, a video).
 */
public interface AmityFileInfo {

  String getFileId();
}
