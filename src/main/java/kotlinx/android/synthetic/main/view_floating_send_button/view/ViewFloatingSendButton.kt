package kotlinx.android.synthetic.main.view_floating_send_button.view

import android.view.View
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.syvavia.eko.R

// The views of layout view_floating_send_button, found in the view that holds it.

val View.menu: FloatingActionMenu get() = findViewById(R.id.menu)

val View.send_text_fab: FloatingActionButton get() = findViewById(R.id.send_text_fab)

val View.send_task_fab: FloatingActionButton get() = findViewById(R.id.send_task_fab)
