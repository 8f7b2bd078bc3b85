package com.syvavia.Home.adapter

/**
 * Home's tab pager; only what its tabs ask of home is written.
 */
class HomeAppTabPagerAdapter {

    /** What the tabs ask of home: the check-in tab's unread badge. */
    interface Listener {
        fun subscribeToCheckIOUnread(consumer: io.reactivex.functions.Consumer<Boolean>)
    }
}
