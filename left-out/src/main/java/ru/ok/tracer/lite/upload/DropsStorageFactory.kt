/*
 * Creates a drop file store backed by drops.json, inside a cache subdirectory named after the pay
 * library package.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import ru.ok.tracer.base.drop.DropFileStore
import java.io.File

internal class DropsStorageFactory(private val context: Context) : () -> DropFileStore {
    private val libraryPackageName = "ru.rustore.sdk.pay"

    /**
     * Each call returns a new DropFileStore over the same file path.
     */
    override operator fun invoke(): DropFileStore {
        return File(
            File(context.cacheDir, "tracer-lite-$libraryPackageName"),
            "drops.json"
        ).let { DropFileStore(it) }
    }
}
