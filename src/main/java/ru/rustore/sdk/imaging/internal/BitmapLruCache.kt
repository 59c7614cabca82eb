/*
 * LRU bitmap cache whose size limit is counted in kilobytes.
 */
package ru.rustore.sdk.imaging.internal

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

    // Размер записи в килобайтах.
    override fun sizeOf(key: String, value: Bitmap): Int {
        // A bitmap of 4194304 bytes counts as 4096; one under 1024 bytes counts as 0.
        return value.byteCount / 1024
    }
}
