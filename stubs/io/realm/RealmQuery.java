/*
 * STAND-IN (stubs/): replaces Realm Java's RealmQuery (see io.realm.Realm): filters a model's rows, as they
 * stand when where(..) is called, in the order they were first written.
 */
package io.realm;

import java.util.List;
import java.util.Objects;

public final class RealmQuery<E> {

  private final List<E> rows;

  RealmQuery(List<E> rows) {
    this.rows = rows;
  }

  public RealmQuery<E> equalTo(String fieldName, String value) {
    return keep(fieldName, value);
  }

  public RealmQuery<E> equalTo(String fieldName, Boolean value) {
    return keep(fieldName, value);
  }

  private RealmQuery<E> keep(String fieldName, Object value) {
    rows.removeIf(row -> !Objects.equals(Realm.valueOf(row, fieldName), value));
    return this;
  }

  public E findFirst() {
    return rows.isEmpty() ? null : rows.get(0);
  }

  public List<E> findAll() {
    return rows;
  }
}
