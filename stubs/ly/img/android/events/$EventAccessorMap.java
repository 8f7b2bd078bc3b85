/*
 * STAND-IN (stubs/): replaces the photo-editor SDK's shared event registry (the SDK is not served): the
 * one map from each class that handles editor events to the accessor class that calls its handlers.
 * Each module's registry in ly.img.android.pesdk.*.events hands out this same map.
 */
package ly.img.android.events;

import java.util.HashMap;

public final class $EventAccessorMap {
  public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<>();
}
