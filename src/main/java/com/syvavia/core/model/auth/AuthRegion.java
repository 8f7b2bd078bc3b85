package com.syvavia.core.model.auth;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A region the app can sign in to, with its backend; one region at a time is active.
 */
@Entity
public class AuthRegion {
  @PrimaryKey @NonNull public String _id = "";
  @Embedded(prefix = "config_") public AuthConfig config;
  public Boolean isDefault;
  public String backendEntityId;
  public String name;
  @Embedded(prefix = "geo_") public AuthGeo geo;
  public Boolean active;

  @NonNull
  public String get_id() {
    return _id;
  }
}
