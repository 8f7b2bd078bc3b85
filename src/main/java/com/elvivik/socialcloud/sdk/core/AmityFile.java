package com.elvivik.socialcloud.sdk.core;

import com.elvivik.socialcloud.sdk.core.file.AmityFileInfo;
import com.syvavia.rxuploadservice.FileProperties;

/**
 * A file (other than an image or a video) stored in the social cloud.
 */
public class AmityFile implements AmityFileInfo {

  private final FileProperties properties;

  public AmityFile(FileProperties properties) {
    this.properties = properties;
  }

  @Override
  public String getFileId() {
    return properties.getFileId();
  }
}
