package com.syvavia.crypto.kms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A data-encryption key in key.realm, one per id: the key encrypted under the KEK, in Base64.
 */
public class DEK extends RealmObject {

  @PrimaryKey
  private String id;

  private String encryptedKey;

  public void setId(String id) {
    this.id = id;
  }

  public String getEncryptedKey() {
    return encryptedKey;
  }

  public void setEncryptedKey(String encryptedKey) {
    this.encryptedKey = encryptedKey;
  }
}
