package com.syvavia.contacts.model

/** How people's names are shown across the app. */
object Contacts {
    var nameSettings = NameSettings.FIRST_NAME_FIRST
}

/** The order of a person's first and last name. */
enum class NameSettings { FIRST_NAME_FIRST, LAST_NAME_FIRST }
