/*
 * Builds an image address from the default HTTP endpoint, the file id and the size; SMALL becomes
 * ?size=small.
 */
package com.syvavia.eko.Utils;

import com.syvavia.api.EkoClientProperties;

/**
 * Addresses of the backend's images.
 */
public class ImageUtil {

  public enum ImageSize { SMALL }

  public static String getImageUrlFromId(String id, ImageSize size) {
    return new EkoClientProperties().defaultHttpEndpoint() + "/api/v1/files/" + id
        + "?size=" + size.name().toLowerCase();
  }
}
