/*
 * STAND-IN (stubs/): replaces databinding-runtime's DataBindingComponent (not served): the holder of
 * binding adapters that a generated binding may be given. The app declares no binding adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {}
