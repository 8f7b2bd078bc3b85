/* STAND-IN (stubs/): the photo-editor SDK's backend.focus module registry (see ly.img.android.events.$EventAccessorMap). */
package ly.img.android.pesdk.backend.focus.events;

public final class $EventAccessorMap {
  public static final java.util.HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
