/*
 * Wraps the stored properties of an uploaded image: it reads them from a finished upload's JSON
 * answer, builds sized download URLs from the file URL, and compares, hashes and parcels by those
 * properties.
 */
package com.elvivik.socialcloud.sdk.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvivik.socialcloud.sdk.socket.util.EkoGson;
import com.syvavia.rxuploadservice.FileProperties;
import com.syvavia.rxuploadservice.UploadServiceUpdate;

/**
 * An image stored in the social cloud.
 */
public class AmityImage implements AmityFileInfo, Parcelable {

  private final FileProperties properties;

  public AmityImage(FileProperties properties) {
    this.properties = properties;
  }

  /** The image that a finished upload stored. */
  public AmityImage(UploadServiceUpdate update) {
    // The upload's response body is parsed with the SDK's shared Gson straight into
    // FileProperties.
    this(EkoGson.INSTANCE.get().fromJson(update.getResponseBody(), FileProperties.class));
  }

  @Override
  public String getFileId() {
    return properties.getFileId();
  }

  /** Where the image is downloaded at the given size, or null if it has no URL. */
  public String getUrl(Size size) {
    String url = properties.getFileUrl();
    // The size key is appended as a query parameter, so with Size.MEDIUM the result is the file
    // URL followed by ?size=medium.
    return url == null ? null : url + "?size=" + size.apiKey;
  }

  @Override
  public boolean equals(Object other) {
    // Equality and hashCode both delegate to the properties, so the two stay consistent.
    return other instanceof AmityImage && properties.equals(((AmityImage) other).properties);
  }

  @Override
  public int hashCode() {
    return properties.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Only the id and the URL are written, in this order; createFromParcel reads them back in the
    // same order.
    parcel.writeString(properties.getFileId());
    parcel.writeString(properties.getFileUrl());
  }

  public static final Creator<AmityImage> CREATOR = new Creator<AmityImage>() {
    @Override
    public AmityImage createFromParcel(Parcel parcel) {
      return new AmityImage(new FileProperties(parcel.readString(), parcel.readString()));
    }

    @Override
    public AmityImage[] newArray(int size) {
      return new AmityImage[size];
    }
  };

  public enum Size {
    MEDIUM("medium");

    private final String apiKey;

    Size(String apiKey) {
      this.apiKey = apiKey;
    }
  }
}
