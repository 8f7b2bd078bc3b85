/*
 * An ArrayAdapter of search results that also supplies the sticky list headers library's headers;
 * a row's text and its header both depend on which of a result's message and thread are set, and
 * the header id indexes HEADERS for its string.
 */
package com.syvavia.Home

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syvavia.Collections.MessageSearchResults.SearchResult
import com.syvavia.eko.R
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Search results, one line each (a group's name, a thread's title, a message's text), under a header
 * for their kind.
 */
class UniversalSearchViewAdapter(activity: FragmentActivity) :
    ArrayAdapter<SearchResult>(activity, android.R.layout.simple_list_item_1), StickyListHeadersAdapter {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            val result = getItem(position)!!
            // The first non-null value wins, so a message whose data is null falls through to the
            // thread's title, and then to the group's name.
            text = result.message?.data ?: result.thread?.title ?: result.group.name
        }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: View.inflate(context, android.R.layout.simple_list_item_1, null).apply {
            // Only a newly inflated header gets the background; a recycled convertView keeps the
            // one it already has.
            setBackgroundResource(R.color.home_search_header)
        }).apply { (this as TextView).setText(HEADERS[getHeaderId(position).toInt()]) }

    /** 0 for a group, 1 for a thread, 2 for a message. */
    override fun getHeaderId(position: Int): Long {
        val result = getItem(position)!!
        // The thread is checked first, so a result with a message but no thread counts as a group
        // (0); the id indexes HEADERS, so it must stay from 0 to 2.
        return if (result.thread == null) 0 else if (result.message == null) 1 else 2
    }

    fun cleanUp() = clear()

    private companion object {
        val HEADERS = intArrayOf(R.string.home_search_groups, R.string.home_search_threads, R.string.home_search_messages)
    }
}
