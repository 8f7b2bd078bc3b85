package com.syvavia.common

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * Base of the sign-in and network screens: it injects their dependencies, then shows their layout,
 * so a subclass's onCreate finds both ready.
 */
abstract class CommonActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(layoutResource())
    }

    @LayoutRes
    abstract fun layoutResource(): Int

    /**
     * Screens with injected fields override this.
     */
    open fun injectDependencies() {
    }
}
