/*
 * Manages a three-level key chain. A master key is rebuilt on every launch with PinLock.genKey
 * from the device ID and install time, salted with a random 16-byte vector kept in shared
 * preferences. That master key wraps a random AES KEK stored in "key.realm", and the KEK in turn
 * wraps per-id DEKs stored there too. getKek and getDek cache unwrapped keys in memory, and
 * clearCache drops them so the next call reads and decrypts again. getImageCipher turns a DEK into
 * a ready Cipher for bulk data.
 */
package com.syvavia.crypto.kms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.syvavia.App.Eko;
import com.syvavia.crypto.PinLock;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.eko.Utils.UniqueIdGenerator;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.ConcurrentHashMap;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class KMS {

  private static final String CHARSET_UTF_8 = "utf-8";
  private static final String KEY_ALGORITHM = "AES";

  private static final String IV_STORE_KEY = "com.ekocustom.tm.kms.init.vector";

  private static final String TAG = "KMS";
  private static final int DEFAULT_KEY_LENGTH_IN_BIT = 256;
  private static final int DEFAULT_KEY_LENGTH_IN_BYTE = DEFAULT_KEY_LENGTH_IN_BIT / Byte.SIZE;

  /**
   * Declaration order matters: initIv must run before initMek, which passes INIT_VECTOR as the
   * PBKDF2 salt, and both call Eko.get() while the class loads.
   */
  private static final byte[] INIT_VECTOR = initIv();
  private static final byte[] STATIC_KEY = initMek();

  private static final KMS INSTANCE = new KMS();

  /**
   * Holds unwrapped key bytes: the KEK under "kek" and each DEK under its id.
   */
  private final ConcurrentHashMap<String, byte[]> mKeyCache = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, String> mTextCache = new ConcurrentHashMap<>();

  public static void initialize(Context context) {
    KMS.get().initKek();
  }

  public static KMS get() {
    return INSTANCE;
  }

  public void clearCache() {
    this.mKeyCache.clear();
    this.mTextCache.clear();
  }

  public static RealmConfiguration getRealmConfig() {
    // With deleteRealmIfMigrationNeeded, a schema change to the stored classes deletes key.realm
    // along with every wrapped key in it.
    return new RealmConfiguration.Builder().name("key.realm").deleteRealmIfMigrationNeeded().build();
  }

  private static long getFirstInstallTime(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo("com.ekocustom.tm", 0);
      return packageInfo.firstInstallTime;
    } catch (Exception e) {
      Timber.e(e, "getFirstInstallTime");
      return 0L;
    }
  }

  private static byte[] initMek() {
    byte[] key;

    try {
      // For example, ID "abc" with install time 255 gives the input "abcff"; a failed install-time
      // lookup returns 0 and appends "0".
      String mekInput = UniqueIdGenerator.getID(Eko.get())
        + Long.toHexString(getFirstInstallTime(Eko.get()));
      key = PinLock.genKey(mekInput.toCharArray(), INIT_VECTOR);
    } catch (Exception e) {
      Timber.e(e, "initMek error");
      key = PinLock.genKey(PinLock.DEFAULT_PIN, INIT_VECTOR);
    }

    return key;
  }

  public static byte[] getMek() {
    return STATIC_KEY;
  }

  private static RealmUtil.BetterTransaction getInitKekTransaction() {
    return new RealmUtil.BetterTransaction() {
      @Override
      public void execute(Realm realm) throws Exception {
        realm.copyToRealmOrUpdate(newKek());
      }
    };
  }

  /**
   * Runs on each initialize call and always wraps a fresh KEK with the master key, not only when
   * none is stored.
   */
  private void initKek() {
    RealmUtil.executeTransaction(getRealmConfig(), getInitKekTransaction());
  }

  /**
   * The 32-byte KEK pads to 48 bytes under PKCS5, which Base64 writes as 64 characters.
   */
  public static KEK newKek() throws GeneralSecurityException {
    byte[] key = genKey(DEFAULT_KEY_LENGTH_IN_BIT);
    String encryptedKey = encryptKey(getMek(), key);
    KEK kek = new KEK();
    kek.setEncryptedKey(encryptedKey);
    kek.setCreated(System.currentTimeMillis());
    return kek;
  }

  /**
   * Returns null both after a logged error and when no KEK row exists yet. In the second case a
   * new row is written, and a later call finds and unwraps it. Only a successful unwrap is cached.
   */
  public byte[] getKek() {
    if (mKeyCache.containsKey("kek")) {
      return mKeyCache.get("kek");
    }

    Realm realm = null;
    try {
      realm = Realm.getInstance(getRealmConfig());
      KEK kek = realm.where(KEK.class).findFirst();

      if (kek == null) {
        RealmUtil.executeTransaction(getRealmConfig(), getInitKekTransaction());
      } else {
        byte[] result = decryptKey(getMek(), kek.getEncryptedKey());
        mKeyCache.put("kek", result);

        return result;
      }

    } catch (Exception e) {
      Timber.e(e, "");
    } finally {
      if (realm != null && !realm.isClosed()) {
        realm.close();
      }
    }

    return null;
  }

  /**
   * Caches the plain dek under did right away but does not save dekObj; the caller must persist
   * it, as getDek does.
   */
  public DEK newDek(String did, byte[] kek, byte[] dek) throws GeneralSecurityException {
    String encryptedDek = encryptKey(kek, dek);
    DEK dekObj = new DEK();
    dekObj.setId(did);
    dekObj.setEncryptedKey(encryptedDek);

    mKeyCache.put(did, dek);

    return dekObj;
  }

  public byte[] getDek(String did) {
    return getDek(did, DEFAULT_KEY_LENGTH_IN_BIT);
  }

  /**
   * keySize is in bits, so 256 means 32 bytes. Lookup order: cache, then the stored DEK decrypted
   * with the KEK, then a new key that is generated and saved under did. Null on failure.
   */
  public byte[] getDek(String did, int keySize) {
    if (mKeyCache.containsKey(did)) {
      return mKeyCache.get(did);
    }

    byte[] result;

    Realm realm = null;
    try {
      realm = Realm.getInstance(getRealmConfig());
      DEK dek = realm.where(DEK.class).equalTo("id", did).findFirst();

      if (dek != null) {
        // getKek may return null here; the resulting exception is caught below, and the method
        // then returns null.
        result = decryptKey(getKek(), dek.getEncryptedKey());
      } else {
        result = genKey(keySize);
        DEK newDek = newDek(did, getKek(), result);

        // The write runs in an explicit transaction so the catch block can cancel it if the write
        // throws, which leaves the realm closable.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(newDek);
        realm.commitTransaction();
      }

      mKeyCache.put(did, result);

      return result;
    } catch (Exception e) {
      Timber.e(e, "getDek() error");
      if (realm != null && realm.isInTransaction()) {
        realm.cancelTransaction();
      }
    } finally {
      if (realm != null && !realm.isClosed()) {
        realm.close();
      }
    }

    // No key when the stored one can't be read or a new one can't be saved, as getKek does: a
    // stand-in key would encrypt data that later lookups could not decrypt.
    return null;
  }

  /**
   * KeyGenerator takes the size in bits, so 256 gives 32 bytes; on failure the error is logged and
   * an array of keySize/8 bytes is returned.
   */
  private static byte[] genKey(int keySize) {
    byte[] result;
    SecureRandom random = new SecureRandom();
    try {
      KeyGenerator gen = KeyGenerator.getInstance(KEY_ALGORITHM);
      gen.init(keySize, random);
      SecretKey key = gen.generateKey();
      result = key.getEncoded();
    } catch (Exception e) {
      Timber.e(e, "Error genKey");
      result = new byte[keySize / 8];
    }
    return result;
  }

  public static String encryptKey(byte[] initKey, byte[] key) throws GeneralSecurityException {
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, initKey, key);
    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  public static byte[] decryptKey(byte[] initKey, String encryptedKey)
    throws GeneralSecurityException {
    byte[] decrypted = Base64.decode(encryptedKey, Base64.NO_WRAP);
    return cipher(Cipher.DECRYPT_MODE, initKey, decrypted);
  }

  public static Cipher getImageCipher(int opmode, byte[] key)
    throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // Unlike the wrapping cipher, this one uses INIT_VECTOR as its IV, so data encrypted here
    // decrypts only with the same stored vector and key.
    cipher.init(opmode, new SecretKeySpec(key, KEY_ALGORITHM), new IvParameterSpec(INIT_VECTOR));
    return cipher;
  }

  private static byte[] cipher(int opmode, byte[] key, byte[] value)
    throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // Both modes build the same 16-byte IV, so decryptKey reverses encryptKey for the same
    // wrapping key.
    cipher.init(opmode, new SecretKeySpec(key, KEY_ALGORITHM), new IvParameterSpec(new byte[16]));

    return cipher.doFinal(value);
  }

  private static Preference<String> keyStore(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getString(IV_STORE_KEY);
  }

  private static byte[] initIv() {
    Preference<String> pref = keyStore(Eko.get());
    byte[] vector;

    // The first run stores 16 seed bytes as Base64; later runs decode the same bytes, which keeps
    // the master key stable across launches.
    if (!pref.isSet()) {
      vector = new SecureRandom().generateSeed(16);
      pref.set(Base64.encodeToString(vector, Base64.NO_WRAP));
      Timber.i("NEW iv: %s", pref.get());
    } else {
      String iv = pref.get();
      vector = Base64.decode(iv, Base64.NO_WRAP);
      Timber.i("OLD iv: %s", pref.get());
    }

    return vector;
  }

  public String decrypt(String did, String text) {
    return text;
  }

  public String encrypt(String did, String text) {
    return text;
  }

}
