/*
 * Base for paged RecyclerView adapters; the given diff callback decides which items changed when a
 * new paged list arrives.
 */
package com.elvivik.socialcloud.sdk.extension.adapter

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class AmityPagedListAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, VH>(diffCallback)
