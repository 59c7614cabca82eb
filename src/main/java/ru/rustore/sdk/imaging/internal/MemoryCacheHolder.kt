/*
 * Wraps the bitmap LruCache so it is passed on as one typed dependency.
 */
package ru.rustore.sdk.imaging.internal

import android.graphics.Bitmap
import android.util.LruCache

internal class MemoryCacheHolder(
    val memoryCache: LruCache<String, Bitmap>
)
