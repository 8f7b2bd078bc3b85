/*
 * Serves as the base for the app's typed intents. It supplies shared prefixes for extra keys and
 * actions. Its constructors are protected, so only subclasses create instances.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

public class EkoIntent extends Intent {

    /**
     * Subclasses build their keys by concatenation, for example EXTRA + "group.id".
     */
    public static final String EXTRA = "com.ekocustom.tm.intent.extra.";
    public static final String ACTION = "com.ekocustom.tm.intent.action.";

    protected EkoIntent(String action) {
        super(action);
    }

    protected EkoIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
}
