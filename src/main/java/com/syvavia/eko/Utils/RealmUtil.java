package com.syvavia.eko.Utils;

import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import timber.log.Timber;

/**
 * Runs a block in one write transaction on its own Realm instance: committed when it returns, cancelled and
 * logged when it throws, and the instance closed either way.
 */
public class RealmUtil {

  public interface BetterTransaction {
    void execute(Realm realm) throws Exception;
  }

  public static void executeTransaction(RealmConfiguration config, BetterTransaction transaction) {
    Realm realm = Realm.getInstance(config);
    try {
      realm.beginTransaction();
      transaction.execute(realm);
      realm.commitTransaction();
    } catch (Exception e) {
      Timber.e(e, "executeTransaction");
      if (realm.isInTransaction()) {
        realm.cancelTransaction();
      }
    } finally {
      realm.close();
    }
  }

  /** The same on an io thread; the caller does not wait. */
  public static void executeTransactionAsync(RealmConfiguration config, BetterTransaction transaction) {
    Schedulers.io().scheduleDirect(() -> executeTransaction(config, transaction));
  }
}
