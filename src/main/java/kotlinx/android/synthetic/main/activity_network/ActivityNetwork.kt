/*
 * Extension properties that give typed access to the views of the activity_network layout from any
 * Activity. Each getter calls findViewById on every read, so nothing is cached and each use
 * searches the view tree again. The declared types are non-null, so reading a view whose id is
 * absent from the current content view throws instead of returning null. The views cover a private
 * network row, a public network row, a new network row and a logout button.
 */
package kotlinx.android.synthetic.main.activity_network

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvavia.eko.R

// The views of layout activity_network, found in the activity that shows it.

val Activity.activity_network_private_network: View get() = findViewById(R.id.activity_network_private_network)

/**
 * findViewById takes its type from the declared type, so a view under this id that is not an
 * ImageView fails with ClassCastException.
 */
val Activity.activity_network_private_network_avatar: ImageView get() = findViewById(R.id.activity_network_private_network_avatar)

val Activity.activity_network_private_network_name: TextView get() = findViewById(R.id.activity_network_private_network_name)

val Activity.activity_network_private_network_button: View get() = findViewById(R.id.activity_network_private_network_button)

val Activity.activity_network_public_network_avatar: ImageView get() = findViewById(R.id.activity_network_public_network_avatar)

val Activity.activity_network_public_network_name: TextView get() = findViewById(R.id.activity_network_public_network_name)

val Activity.activity_network_public_network_button: View get() = findViewById(R.id.activity_network_public_network_button)

val Activity.activity_network_new_network: View get() = findViewById(R.id.activity_network_new_network)

val Activity.activity_network_new_network_button: View get() = findViewById(R.id.activity_network_new_network_button)

val Activity.activity_network_logout_button: View get() = findViewById(R.id.activity_network_logout_button)
