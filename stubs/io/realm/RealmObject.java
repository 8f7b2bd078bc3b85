/*
 * STAND-IN (stubs/): replaces Realm Java's RealmObject (see io.realm.Realm): the base of the app's models. A
 * model's fields are its columns, read and written by reflection.
 */
package io.realm;

public abstract class RealmObject {}
