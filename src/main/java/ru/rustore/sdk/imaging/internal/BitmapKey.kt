/*
 * Wraps a string as a key, compared by value through data class equality.
 */
package ru.rustore.sdk.imaging.internal

internal data class BitmapKey(
    val value: String
)
