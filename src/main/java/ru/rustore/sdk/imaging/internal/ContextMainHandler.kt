/*
 * Pairs a possibly null context with a Handler, passed together.
 */
package ru.rustore.sdk.imaging.internal

import android.content.Context
import android.os.Handler

internal class ContextMainHandler(
    val context: Context?,
    val mainHandler: Handler
)
