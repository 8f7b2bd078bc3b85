package com.syvavia.common.extension

import org.json.JSONObject
import kotlin.reflect.KProperty1

/**
 * The value under the property's name, read as the property's type, or [current] when absent.
 */
fun <T> JSONObject.merge(property: KProperty1<*, T>, current: T): T = merge(property, current) { it }

@Suppress("UNCHECKED_CAST")
fun <T> JSONObject.merge(property: KProperty1<*, T>, current: T, transform: (T) -> T): T {
    val name = property.name
    if (!has(name) || isNull(name)) return current
    val value = when (property.returnType.classifier) {
        Long::class -> getLong(name)
        Int::class -> getInt(name)
        Double::class -> getDouble(name)
        Boolean::class -> getBoolean(name)
        String::class -> getString(name)
        else -> get(name)
    }
    return transform(value as T)
}
