package com.syvavia.eko.Activities

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.UserDB
import com.syvavia.eko.R

/**
 * A screen in its plainest form: a text, a list of rows and an OK button, which closes the screen with
 * RESULT_OK and [result].
 */
abstract class PlainListActivity : BaseActivityV2() {
    protected lateinit var list: ListView

    override fun getActivityLayoutRes() = R.layout.activity_plain_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = findViewById(R.id.plain_list)
        findViewById<Button>(R.id.plain_list_ok).setOnClickListener { onOk() }
    }

    protected fun show(text: String?, rows: List<String>, choiceMode: Int = ListView.CHOICE_MODE_NONE) {
        findViewById<TextView>(R.id.plain_list_text).text = text
        list.choiceMode = choiceMode
        val row = if (choiceMode == ListView.CHOICE_MODE_NONE) android.R.layout.simple_list_item_1 else android.R.layout.simple_list_item_multiple_choice
        list.adapter = ArrayAdapter(this, row, rows)
    }

    protected open fun onOk() {
        setResult(RESULT_OK, result())
        finish()
    }

    /** By default the screen hands back the extras it was opened with. */
    protected open fun result(): Intent = Intent().putExtras(intent)

    /** The users in the local store that [keep] accepts, in the store's order. */
    protected fun storedUsers(keep: (UserDB) -> Boolean): List<UserDB> {
        val realm = RealmLogger.getInstance()
        val users = realm.where(UserDB::class.java).findAll().filter(keep)
        RealmLogger.close(realm)
        return users
    }
}
