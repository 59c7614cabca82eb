/*
 * Resolves the imaging_cache directory under the context cache dir, creating it if absent, and
 * exposes a lock object.
 */
package ru.rustore.sdk.imaging.internal

import java.io.File

internal class ImagingCacheDir(cacheDirProvider: CacheDirProvider) {
    val cacheDir: File
    val lock = Any()

    init {
        val context = cacheDirProvider.context
        val cacheDir = File(context.cacheDir, "imaging_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        this.cacheDir = cacheDir
    }
}
