package com.syvavia.common.extension

import org.json.JSONObject
import kotlin.reflect.KProperty1

/**
 * The value under the property's name, read as a Long for a Long property and as a String otherwise (its
 * callers' properties are String and Long), or [current] when absent.
 */
fun <T> JSONObject.merge(property: KProperty1<*, T>, current: T): T = merge(property, current) { it }

@Suppress("UNCHECKED_CAST")
fun <T> JSONObject.merge(property: KProperty1<*, T>, current: T, transform: (T) -> T): T {
    val name = property.name
    if (!has(name) || isNull(name)) return current
    val value = if (property.returnType.classifier == Long::class) getLong(name) else getString(name)
    return transform(value as T)
}
