/*
 * Generates a random 64-byte key and wraps or unwraps it as a Base64 string with
 * AES/CBC/PKCS5Padding. It also exposes the shared-preference entries for the wrapped key and the
 * current realm file name, which defaults to REALM_1. The wrapping key must be 16, 24 or 32 bytes,
 * or cipher.init throws.
 */
package com.syvavia.crypto;

import android.content.Context;
import android.util.Base64;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RealmEncryption {

  public static final int KEY_LEN_IN_BIT = 512;
  /**
   * 512 / 8 = 64 bytes, the only length PinLock.setRealmKey accepts.
   */
  public static final int KEY_LEN_IN_BYTE = KEY_LEN_IN_BIT / Byte.SIZE;

  public static final String REALM_1 = "r1.realm";
  public static final String REALM_2 = "r2.realm";

  private static final String KEY_STORE_KEY = "com.ekocustom.tm.realm.encryption.key";
  private static final String REALM_FILE_KEY = "com.ekocustom.tm.realm.file.name";

  private static final String KEY_ALGORITHM = "AES";

  public static Preference<String> keyStore(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getString(KEY_STORE_KEY);
  }

  public static Preference<String> realmFile(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getString(REALM_FILE_KEY, REALM_1);
  }

  public static byte[] initKey() {
    byte[] result = new byte[KEY_LEN_IN_BYTE];
    new SecureRandom().nextBytes(result);
    return result;
  }

  /**
   * A 64-byte key pads to 80 bytes, since PKCS5 adds a full 16-byte block to an exact multiple,
   * and Base64 without line breaks writes that as 108 characters.
   */
  public static String encryptKey(byte[] initKey, byte[] key) throws GeneralSecurityException {
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, initKey, key);
    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  public static byte[] decryptKey(byte[] initKey, String encryptedKey) throws GeneralSecurityException {
    byte[] decrypted = Base64.decode(encryptedKey, Base64.NO_WRAP);
    return cipher(Cipher.DECRYPT_MODE, initKey, decrypted);
  }

  private static byte[] cipher(int mode, byte[] key, byte[] value)
    throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // decryptKey reverses encryptKey only because both modes build the same 16-byte IV here;
    // changing it for one mode makes values already stored unreadable.
    cipher.init(mode, new SecretKeySpec(key, KEY_ALGORITHM), new IvParameterSpec(new byte[16]));

    return cipher.doFinal(value);
  }
}
