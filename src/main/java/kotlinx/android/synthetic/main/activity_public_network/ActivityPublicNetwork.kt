package kotlinx.android.synthetic.main.activity_public_network

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.syvavia.eko.R

// The views of layout activity_public_network, found in the activity that shows it.

val Activity.activity_public_network_toolbar: Toolbar get() = findViewById(R.id.activity_public_network_toolbar)

val Activity.activity_public_view_account: View get() = findViewById(R.id.activity_public_view_account)
