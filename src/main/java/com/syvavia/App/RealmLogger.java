package com.syvavia.App;

import com.syvavia.crypto.RealmEncryption;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's main Realm, in the file that RealmEncryption's preference names: its configuration, and instances
 * opened and closed on it.
 */
public class RealmLogger {

  public static RealmConfiguration getConfig() {
    return new RealmConfiguration.Builder()
      .name(RealmEncryption.realmFile(Eko.get()).get())
      .deleteRealmIfMigrationNeeded()
      .build();
  }

  public static Realm getInstance() {
    return Realm.getInstance(getConfig());
  }

  public static void close(Realm realm) {
    realm.close();
  }
}
