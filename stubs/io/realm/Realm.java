/*
 * STAND-IN (stubs/): replaces Realm Java (io.realm:realm-android-library). Its native library does not load on a
 * JVM, and its annotation processor and bytecode transformer are not run here. This is an in-memory store, one per
 * configuration name, kept while the process lives, with the members the app calls. A model is any class with a
 * no-arg constructor: its fields are its columns, read by reflection, and the field marked @PrimaryKey is the key
 * that an update replaces by (without one, each write adds a row). Writes take the objects themselves and also
 * store the models that their fields hold. A write transaction holds the store's lock; cancelling it restores the
 * rows as they stood when it began.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONObject;

public final class Realm {

  private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
  private static final Gson GSON = new Gson();

  /** A store's rows: per model class, by primary key, in the order they were first written. */
  private static final class Store {
    final ReentrantLock writeLock = new ReentrantLock();
    Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
  }

  private final Store store;
  private Map<Class<?>, LinkedHashMap<Object, Object>> snapshot;
  private boolean closed;

  private Realm(RealmConfiguration configuration) {
    store = STORES.computeIfAbsent(configuration.name, name -> new Store());
  }

  public static Realm getInstance(RealmConfiguration configuration) {
    return new Realm(configuration);
  }

  public void beginTransaction() {
    store.writeLock.lock();
    synchronized (store) {
      snapshot = new HashMap<>();
      store.tables.forEach((type, rows) -> snapshot.put(type, new LinkedHashMap<>(rows)));
    }
  }

  public void commitTransaction() {
    endTransaction();
  }

  public void cancelTransaction() {
    synchronized (store) {
      store.tables = snapshot;
    }
    endTransaction();
  }

  private void endTransaction() {
    snapshot = null;
    store.writeLock.unlock();
  }

  public boolean isInTransaction() {
    return snapshot != null;
  }

  public boolean isClosed() {
    return closed;
  }

  public void close() {
    closed = true;
  }

  @SuppressWarnings("unchecked")
  public <E> RealmQuery<E> where(Class<E> type) {
    synchronized (store) {
      return new RealmQuery<>(new ArrayList<>((Collection<E>) table(type).values()));
    }
  }

  public <E> E copyToRealmOrUpdate(E object) {
    return put(object);
  }

  public void insertOrUpdate(Object object) {
    put(object);
  }

  /** Fields are filled from the JSON's keys of the same name; an update keeps the fields the JSON leaves out. */
  public <E> E createOrUpdateObjectFromJson(Class<E> type, JSONObject json) {
    E created = GSON.fromJson(json.toString(), type);
    Object existing;
    synchronized (store) {
      existing = table(type).get(key(created));
    }
    if (existing != null) {
      created = new GsonBuilder().registerTypeAdapter(type, (InstanceCreator<Object>) t -> existing).create()
        .fromJson(json.toString(), type);
    }
    return put(created);
  }

  public void delete(Class<?> type) {
    synchronized (store) {
      store.tables.remove(type);
    }
  }

  private LinkedHashMap<Object, Object> table(Class<?> type) {
    return store.tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
  }

  private <E> E put(E row) {
    for (Field field : fields(row.getClass())) {
      Object value = get(field, row);
      if (value instanceof RealmObject) {
        put(value);
      }
    }
    synchronized (store) {
      table(row.getClass()).put(key(row), row);
    }
    return row;
  }

  private static Object key(Object row) {
    for (Field field : fields(row.getClass())) {
      if (field.isAnnotationPresent(PrimaryKey.class)) {
        return get(field, row);
      }
    }
    return new Object();
  }

  static Object valueOf(Object row, String fieldName) {
    for (Field field : fields(row.getClass())) {
      if (field.getName().equals(fieldName)) {
        return get(field, row);
      }
    }
    throw new IllegalArgumentException("No field '" + fieldName + "' in " + row.getClass().getName());
  }

  private static List<Field> fields(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  private static Object get(Field field, Object row) {
    try {
      return field.get(row);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
