/*
 * A static helper that passes the view to the module's provideLifecycleProvider and turns a null
 * result into a NullPointerException carrying the message shown.
 */
package com.syvavia.Home.di;

import com.syvavia.Home.HomeActivityContract;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import dagger.internal.Preconditions;

/**
 * Supplies the lifecycle provider through HomePresentationModule.provideLifecycleProvider.
 */
public final class HomePresentationModule_ProvideLifecycleProviderFactory {
  public static LifecycleProvider<ActivityEvent> provideLifecycleProvider(HomePresentationModule instance, HomeActivityContract.View view) {
    return Preconditions.checkNotNull(instance.provideLifecycleProvider(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
