package com.drarozo.android.fw.data

/**
 * An item that takes over the values of another item of its kind.
 */
interface IUpdatable<T> {
    fun update(item: T)
}
