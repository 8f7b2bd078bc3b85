/*
 * STAND-IN (stubs/): replaces Realm Java's RealmConfiguration (see io.realm.Realm): names the store that
 * Realm.getInstance opens.
 */
package io.realm;

public final class RealmConfiguration {

  final String name;

  private RealmConfiguration(String name) {
    this.name = name;
  }

  public static final class Builder {

    private String name = "default.realm";

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /** The in-memory store has no schema version, so there is nothing to migrate. */
    public Builder deleteRealmIfMigrationNeeded() {
      return this;
    }

    public RealmConfiguration build() {
      return new RealmConfiguration(name);
    }
  }
}
