package com.syvavia.network.s

import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

/**
 * The socket's first system message once it has been stored; null until then and after a logout.
 */
object RxSocketFirstMessageProcessedLiveData : MutableLiveData<JSONObject?>()
