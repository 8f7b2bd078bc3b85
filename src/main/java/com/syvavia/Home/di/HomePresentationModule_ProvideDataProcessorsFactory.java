/*
 * A static helper that calls the module's provideDataProcessors and throws a NullPointerException
 * with the message shown if it returns null.
 */
package com.syvavia.Home.di;

import com.syvavia.Home.dataprocessor.ConnectionDataProcessor;
import dagger.internal.Preconditions;
import java.util.List;

/**
 * Supplies the connection data processors through HomePresentationModule.provideDataProcessors.
 */
public final class HomePresentationModule_ProvideDataProcessorsFactory {
  public static List<ConnectionDataProcessor> provideDataProcessors(HomePresentationModule instance) {
    return Preconditions.checkNotNull(instance.provideDataProcessors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
