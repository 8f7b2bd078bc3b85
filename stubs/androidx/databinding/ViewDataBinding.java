/*
 * STAND-IN (stubs/): replaces databinding-runtime's ViewDataBinding (not served), with the members that
 * generated bindings call: it finds a layout's bound views (by their "layout/..._N" and "binding_N" tags
 * or by id), keeps the binding on its root view, and runs a requested rebind on the main thread.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private boolean mRebindRequested;

  /** The layouts a binding includes; the app's bindings include none. */
  protected static class IncludedLayouts {}

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
  }

  /** Each view goes to the slot that its tag, or else its id in viewsWithIds, names. */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
    int index = -1;
    if (view.getTag() instanceof String) {
      String tag = (String) view.getTag();
      if (tag.startsWith("layout/")) index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
      else if (tag.startsWith("binding_")) index = Integer.parseInt(tag.substring("binding_".length()));
    }
    if (index < 0 && viewsWithIds != null) index = viewsWithIds.get(view.getId(), -1);
    if (index >= 0 && bindings[index] == null) bindings[index] = view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds);
    }
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  /** The rebind runs once on the main thread, however often it is requested before then. */
  protected void requestRebind() {
    if (mRebindRequested) return;
    mRebindRequested = true;
    MAIN.post(() -> {
      mRebindRequested = false;
      if (hasPendingBindings()) executeBindings();
    });
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();
}
