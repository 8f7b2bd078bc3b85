/*
 * Holds the PIN-lock settings and the in-memory realm key. Each setting, such as the wrong-attempt
 * count, waiting time and fingerprint-error flag, is its own entry in the private
 * "Eko.sharedPreferences" file. It is read through an RxSharedPreferences Preference and written
 * directly with apply(). The realm key sits in a static volatile field that starts at a private
 * sentinel until setRealmKey stores a copy. recheckWithRequestCode can put a false flag on an
 * activity's intent, and a later recheckWithActivity on that activity then skips the verification
 * screen.
 */
package com.syvavia.crypto;

import android.app.Activity;
import android.content.Context;

import com.syvavia.common.intent.FileProviderIntent;
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.intent.PinLockVerifyIntentV2;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.common.collect.ImmutableList;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import timber.log.Timber;

public class PinLock {

  public static final String TAG = "PinLock";

  public static final int REQUEST_CODE = 13838;

  private static final String PREFERENCE_KEY = "com.ekocustom.tm.pin.lock";
  private static final String PREFERENCE_KEY2 = "com.ekocustom.tm.pin.lock2";
  private static final String PREFERENCE_KEY_COUNT = "com.ekocustom.tm.pin.lock.count";
  private static final String PREFERENCE_KEY_TIME = "com.ekocustom.tm.pin.lock.time";
  private static final String PREFERENCE_ENABLE_KEY = "com.ekocustom.tm.pin.lock.enable";
  private static final String PREFERENCE_ERROR_FINGERPRINT = "com.ekocustom.tm.pin.lock.enablefingerprint";

  public static final char[] DEFAULT_PIN = new char[]{'1', '2', '3', '4'};
  public static final byte[] DEFAULT_SALT = new byte[1];

  private static final int KEY_LENGTH_IN_BIT = 256;

  /**
   * Compared by reference, not by content: hasRealmKey is false exactly while realmKey is this
   * object, and outside code can only pass it back to setRealmKey after getting it from
   * getRealmKey.
   */
  private static final byte[] nullRealmKey = new byte[RealmEncryption.KEY_LEN_IN_BYTE];
  private static volatile byte[] realmKey = nullRealmKey;
  /**
   * Request codes for which recheckWithRequestCode turns the lock off; only membership is tested,
   * so an entry listed twice acts the same as once.
   */
  private static ImmutableList<Integer> requestCodeIgnorePinlock = ImmutableList.<Integer>builder().add(1, 9, 10, FileProviderIntent.REQUEST_CODE, 1, 2, 4, 5, 7, 8, 10, 11, 12, 13, 16, 17).build();

  public static Preference<String> keyStore(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getString(PREFERENCE_KEY);
  }

  /**
   * PBKDF2-HMAC-SHA1 with 1000 iterations and 256 bits gives 32 bytes. The same passcode and salt
   * always give the same bytes, which lets KMS rebuild its master key on each launch. Errors are
   * logged, and an array of that length is returned instead of an exception.
   */
  public static byte[] genKey(char[] passcode, byte[] salt) {
    byte[] keyByte;
    try {
      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      PBEKeySpec keySpec = new PBEKeySpec(passcode, salt, 1000, KEY_LENGTH_IN_BIT);
      SecretKey secretKey = factory.generateSecret(keySpec);
      keyByte = secretKey.getEncoded();
    } catch (Exception e) {
      Timber.e(e, TAG);
      keyByte = new byte[KEY_LENGTH_IN_BIT / 8];
    }
    return keyByte;
  }

  public static boolean hasRealmKey() {
    return realmKey != nullRealmKey;
  }

  public static byte[] getRealmKey() {
    return realmKey;
  }

  /**
   * Stores a copy of a 64-byte key, so later writes to the caller's array don't reach realmKey.
   * Passing the sentinel resets to no key; null or any other length, such as a 32-byte genKey
   * result, is ignored and the old key stays.
   */
  public static void setRealmKey(byte[] key) {
    if (nullRealmKey == key) {
      realmKey = nullRealmKey;
    } else if (key != null && key.length == RealmEncryption.KEY_LEN_IN_BYTE) {
      byte[] value = new byte[RealmEncryption.KEY_LEN_IN_BYTE];
      System.arraycopy(key, 0, value, 0, RealmEncryption.KEY_LEN_IN_BYTE);
      realmKey = value;
    }
  }

  public static Preference<Integer> getWrongCount(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getInteger(PREFERENCE_KEY_COUNT, 0);
  }

  /**
   * A missing count counts as 0, so a stored 2 becomes 3; apply() saves asynchronously.
   */
  public static void addWrongCount(Context context) {
    int count = 0;
    if (getWrongCount(context).get() != null) {
      count = getWrongCount(context).get();
    }
    context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
      .putInt(PREFERENCE_KEY_COUNT, ++count)
      .apply();
  }

  public static Preference<Long> getWaitingTime(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getLong(PREFERENCE_KEY_TIME, 0L);
  }

  public static void setWaitingTime(Context context, long time) {
    context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
      .putLong(PREFERENCE_KEY_TIME, time)
      .apply();
  }

  /**
   * Separate from isEnabled, which checks the pin key in EkoSharedPreferencesSingleWrapper rather
   * than this entry.
   */
  public static Preference<Boolean> getEnablePin(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getBoolean(PREFERENCE_ENABLE_KEY, false);
  }

  public static void setEnablePin(Context context, boolean value) {
    context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
      .putBoolean(PREFERENCE_ENABLE_KEY, value)
      .apply();
  }

  public static Preference<Boolean> getFingerprintError(Context context) {
    return RxSharedPreferences.create(context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE))
      .getBoolean(PREFERENCE_ERROR_FINGERPRINT, false);
  }

  public static void setFingerprintError(Context context, boolean value) {
    context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
      .putBoolean(PREFERENCE_ERROR_FINGERPRINT, value)
      .apply();
  }


  /**
   * Only ever writes false; an allowed request code leaves any flag already on the intent
   * unchanged.
   */
  public static void recheckWithRequestCode(Activity launchingActivity, int requestCode) {
    if (!isPinLockSupportedForRequestedCode(requestCode)) {
      launchingActivity.getIntent().putExtra(TAG, false);
    }
  }

  /**
   * Opens verification only when a pin key is set, the activity extends BaseActivity or
   * BaseActivityV2, and the TAG extra is missing or true. The extra is removed first so the next
   * call starts from the default; a false extra stays and keeps skipping later checks.
   */
  public static void recheckWithActivity(Activity targetActivity) {
    if (isEnabled()) {
      if (!activitySupportsPinLock(targetActivity)) return;
      if (pinLockEnabledForActivity(targetActivity)) {
        targetActivity.getIntent().removeExtra(TAG);
      } else {
        return;
      }
      openVerificationScreen(targetActivity);
    }
  }

  public static boolean isEnabled() {
    return !EkoSharedPreferencesSingleWrapper.INSTANCE.pinLockKey().isEmpty();
  }

  private static boolean activitySupportsPinLock(Activity targetActivity) {
    return targetActivity instanceof BaseActivity || targetActivity instanceof BaseActivityV2;
  }

  private static boolean pinLockEnabledForActivity(Activity targetActivity) {
    return targetActivity.getIntent().getBooleanExtra(TAG, true);
  }

  private static void openVerificationScreen(Activity targetActivity) {
    targetActivity.startActivityForResult(
      new PinLockVerifyIntentV2(targetActivity)
        .putExtra("type", 4),
      REQUEST_CODE
    );
  }

  private static boolean isPinLockSupportedForRequestedCode(int requestCode) {
    return !requestCodeIgnorePinlock.contains(requestCode);
  }
}
