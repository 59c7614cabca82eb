/*
 * Produces a new ErrorUiMapper on every invocation, with no inputs needed.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.ui.error.ErrorUiMapper

object ErrorViewFactory : () -> Any {

    override fun invoke(): Any {
        return ErrorUiMapper()
    }
}
