package com.syvavia.contacts.model

/** How people's names are shown across the app. */
object Contacts {
    var nameSettings = NameSettings.FIRST_NAME_FIRST
}

/** The order of a person's first and last name. */
enum class NameSettings {
    FIRST_NAME_FIRST, LAST_NAME_FIRST;

    /** First and last name in this order; a missing part is left out. */
    fun fullName(first: String?, last: String?): String {
        val name = if (this == LAST_NAME_FIRST) "${last.orEmpty()} ${first.orEmpty()}" else "${first.orEmpty()} ${last.orEmpty()}"
        return name.trim()
    }
}
