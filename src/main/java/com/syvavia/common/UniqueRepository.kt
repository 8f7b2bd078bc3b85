package com.syvavia.common

import com.google.gson.Gson
import io.reactivex.Completable
import org.json.JSONObject

/**
 * A repository of a table that keeps one row: createOrUpdate merges a server answer into the
 * stored row, or into a new one, and saves it.
 */
abstract class UniqueRepository<T : Any>(private val database: UniqueDatabase<T>) {

    private val gson = Gson()

    abstract fun objectClass(): Class<T>

    abstract fun arrayClass(): Class<Array<T>>

    /**
     * By default the answer replaces the stored row.
     */
    open fun merge(entity: T, json: JSONObject): T = gson.fromJson(json.toString(), objectClass())

    fun createOrUpdate(json: JSONObject): Completable =
        database.unique()
            .toSingle(gson.fromJson("{}", objectClass()))
            .flatMapCompletable { database.save(merge(it, json)) }

    fun getGson(): Gson = gson
}
