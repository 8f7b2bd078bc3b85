package com.syvavia.crypto.kms;

import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A key-encryption key in key.realm: the key encrypted under the MEK, in Base64, and when it was made. Each KEK
 * has its own id, so a new one is added beside the first rather than replacing it.
 */
public class KEK extends RealmObject {

  @PrimaryKey
  private String id = UUID.randomUUID().toString();

  private String encryptedKey;

  private long created;

  public String getEncryptedKey() {
    return encryptedKey;
  }

  public void setEncryptedKey(String encryptedKey) {
    this.encryptedKey = encryptedKey;
  }

  public void setCreated(long created) {
    this.created = created;
  }
}
