package com.syvavia.Home

import com.syvavia.eko.Activities.BaseActivity

/**
 * The home screen. Only its declaration for now: the home issue fills it.
 */
class HomeActivity2 : BaseActivity()
