package com.elvivik.socialcloud.sdk.core;

import com.elvivik.socialcloud.sdk.core.file.AmityFileInfo;
import com.syvavia.rxuploadservice.FileProperties;

/**
 * A video stored in the social cloud, in one of its qualities.
 */
public class AmityVideo implements AmityFileInfo {

  private final FileProperties properties;

  public AmityVideo(FileProperties properties) {
    this.properties = properties;
  }

  @Override
  public String getFileId() {
    return properties.getFileId();
  }

  /** The qualities a video is kept in; apiKey names each in a post's data. */
  public enum Quality {
    ORIGINAL("original"), LOW("low"), MEDIUM("medium"), HIGH("high");

    private final String apiKey;

    Quality(String apiKey) {
      this.apiKey = apiKey;
    }

    public String getApiKey() {
      return apiKey;
    }
  }
}
