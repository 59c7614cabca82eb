/*
 * Returns a new default ThemeConfig on every call, with no container input.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.theme.ThemeConfig

internal object ThemeProvider : Function0<Any?> {
    override fun invoke(): Any? = ThemeConfig()
}
