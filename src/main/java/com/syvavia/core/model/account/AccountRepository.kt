/*
 * Stores a single Account and offers remote logout, local erase and a forced-logout signal. Each
 * forced-logout event maps to true unless the given device is in the event's excludedDevices list,
 * so subscribers should act only on true.
 */
package com.syvavia.core.model.account

import com.syvavia.common.UniqueRepository
import com.syvavia.core.service.room.db.RoomDBProduct
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class AccountRepository
@Inject constructor(
    private val database: AccountDatabase,
    private val engine: RoomDBProduct,
    private val remote: AccountRemote,
    private val liveEvent: AccountLiveEvent
) : UniqueRepository<Account>(database) {

    override fun objectClass() = Account::class.java
    override fun arrayClass() = Array<Account>::class.java

    fun first(): Single<Account> = database.first()

    fun erase(): Completable = engine.erase()
    // The remote result value is dropped, and only completion or error reaches the caller.
    fun logout(isMultipleNetwork: Boolean): Completable = remote.logout(isMultipleNetwork).ignoreElement()

    // With the LATEST strategy, only the newest event is kept when the subscriber falls behind.
    fun onForcedLogout(deviceId: String): Flowable<Boolean> =
        liveEvent.onForcedLogout()
            .toFlowable(BackpressureStrategy.LATEST)
            .map { data -> !deviceExcluded(data, deviceId) }

    private fun deviceExcluded(data: MQTTMessageEvent, deviceId: String): Boolean {
        // A missing or non-array field gives null, which counts as not excluded. For example,
        // ["a","b"] with deviceId "b" gives true, so the flow emits false.
        val excludedDevices = data.jsonResult().optJSONArray(Field.ExcludedDevices.fieldName)
        excludedDevices?.let {
            getGson().fromJson(excludedDevices.toString(), Array<String>::class.java)
                .let { return it.contains(deviceId) }
        } ?: return false
    }

    enum class Field(val fieldName: String) {
        ExcludedDevices("excludedDevices")
    }

}
