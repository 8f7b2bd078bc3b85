/* STAND-IN (stubs/): the photo-editor SDK's ui.all module registry (see ly.img.android.events.$EventAccessorMap). */
package ly.img.android.pesdk.ui.all.events;

public final class $EventAccessorMap {
  public static final java.util.HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
