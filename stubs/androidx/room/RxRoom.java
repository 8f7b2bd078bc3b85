/*
 * STAND-IN (stubs/): replaces androidx.room:room-rxjava2's RxRoom, which the registry does not serve. Room's
 * processor and the hand-written CallDao_Impl call these members: a query re-run on the database's executor each
 * time one of its tables changes (Flowable), or run once (Single).
 */
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {

  /** What the change streams emit: only the fact that the tables changed. */
  public static final Object NOTHING = new Object();

  private RxRoom() {}

  /** Emits once at once, then once per change of any of [tableNames], until cancelled. */
  public static Flowable<Object> createFlowable(RoomDatabase database, String... tableNames) {
    return Flowable.create(emitter -> {
      InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          emitter.onNext(NOTHING);
        }
      };
      database.getInvalidationTracker().addObserver(observer);
      emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
      emitter.onNext(NOTHING);
    }, BackpressureStrategy.LATEST);
  }

  /** The result of [callable] now and after each change of [tableNames]; a null result emits nothing. */
  public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
      String[] tableNames, Callable<T> callable) {
    Scheduler scheduler = scheduler(database, inTransaction);
    Maybe<T> query = Maybe.fromCallable(callable);
    return createFlowable(database, tableNames).subscribeOn(scheduler).unsubscribeOn(scheduler)
        .observeOn(scheduler).flatMapMaybe(changed -> query);
  }

  /** Runs [callable] once; a null result fails, as an empty result set does. */
  public static <T> Single<T> createSingle(Callable<T> callable) {
    return Single.fromCallable(callable);
  }

  private static Scheduler scheduler(RoomDatabase database, boolean inTransaction) {
    return Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
  }
}
