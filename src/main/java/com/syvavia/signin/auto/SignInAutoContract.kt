/*
 * Defines the view–presenter pair for automatic sign-in. The presenter receives the auth inputs,
 * and the view provides a lifecycle provider and the two outcomes: home navigation or the error
 * dialog.
 */
package com.syvavia.signin.auto

import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

interface SignInAutoContract {

    interface View : LifecycleOwner {
        fun getProvider(): LifecycleProvider<ActivityEvent>

        fun goToHomeActivity()

        fun showErrorDialog()
    }

    interface Presenter {
        fun auth(authCode: String?, regionId: String?, networkId: String)
    }
}
