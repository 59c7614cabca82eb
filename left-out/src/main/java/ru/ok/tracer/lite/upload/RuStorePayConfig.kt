/*
 * Carries the app context and pay package name, and lazily builds pay components from this config
 * on first access.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import ru.rustore.sdk.pay.internal.di.AnonymousSessionFactory2

internal class RuStorePayConfig(val context: Context) {
    val packageName: String = "ru.rustore.sdk.pay"
    val payComponents = lazy(AnonymousSessionFactory2(this, 2))
}
