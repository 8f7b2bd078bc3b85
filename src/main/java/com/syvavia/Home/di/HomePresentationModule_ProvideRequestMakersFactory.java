/*
 * A static helper that hands an already built SyncCheckInSettingsRequestMaker to the module's
 * provideRequestMakers and throws a NullPointerException carrying the message shown if the module
 * returns null instead of a list.
 */
package com.syvavia.Home.di;

import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker;
import com.syvavia.Home.firstconnectionrequestmaker.SyncCheckInSettingsRequestMaker;
import dagger.internal.Preconditions;
import java.util.List;

/**
 * Supplies the first-connection request makers through HomePresentationModule.provideRequestMakers.
 */
public final class HomePresentationModule_ProvideRequestMakersFactory {
  public static List<FirstConnectionRequestMaker> provideRequestMakers(HomePresentationModule instance, SyncCheckInSettingsRequestMaker checkInSettingsMaker) {
    return Preconditions.checkNotNull(instance.provideRequestMakers(checkInSettingsMaker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
