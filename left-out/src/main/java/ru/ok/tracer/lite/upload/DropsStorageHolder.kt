/*
 * Defers creating the drops store until it is first read.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import ru.ok.tracer.base.drop.DropFileStore

internal class DropsStorageHolder(context: Context) {
    /**
     * Kotlin lazy runs the factory once, on the first read of value.
     */
    val dropsStorage: Lazy<DropFileStore> = lazy(DropsStorageFactory(context))
}
