/*
 * Shows a list of active contacts as rows with name, position and an avatar marked online, and
 * reports clicks by the contact's _id. submitList replaces the list that getItemCount and
 * onBindViewHolder read through getContent. Each row's id is stored as a view tag while binding
 * and read back when the row is clicked.
 */
package com.syvavia.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView

class ActiveContactRecyclerViewAdapter(
    var activeContactList: List<ActiveContact>,
    private val activeContactClickListener: OnActiveContactClickListener
) : RecyclerView.Adapter<ActiveContactRecyclerViewAdapter.ActiveContactViewHolder>() {

    fun submitList(activeContactList: List<ActiveContact>) {
        this.activeContactList = activeContactList
    }

    /**
     * Indexes the current list directly, so the position must be below getItemCount.
     */
    private fun getContent(position: Int): ActiveContact {
        return activeContactList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_active_contact, parent, false)
        return ActiveContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActiveContactViewHolder, position: Int) {
        holder.nameTextView.text = getContent(position).getName(Contacts.nameSettings)
        // A missing position becomes an empty string, so a recycled row never keeps the title of a
        // contact it showed before.
        holder.titleTextView.text = getContent(position).position ?: ""
        holder.avatarView.withContact(getContent(position))
        holder.avatarView.showOnline(true)
        // The id is kept on the row view under KEY_USER_ID so the click handler reads the id bound
        // most recently rather than one captured from an earlier binding.
        holder.view.setTag(R.string.KEY_USER_ID, getContent(position)._id)
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activeContactClickListener.onActiveContactClick(view.getTag(R.string.KEY_USER_ID) as String)
            }
        })
    }

    override fun getItemCount(): Int {
        return activeContactList.size
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ActiveContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var nameTextView: TextView = view.findViewById(com.ekocustom.tm.R.id.contact_name_text_view)
        var titleTextView: TextView = view.findViewById(com.ekocustom.tm.R.id.contact_title_text_view)
        var avatarView: AvatarView = view.findViewById(R.id.contact_avatar_image_view)
        var externalTagView: View = view.findViewById(R.id.contact_external_tag)
    }

    interface OnActiveContactClickListener {
        fun onActiveContactClick(userId: String)
    }
}
