/*
 * Returns a new DateTimeMapper on each invoke through the single shared factory held in INSTANCE.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.time.data.DateTimeMapper

/** Creates the date and time mapper. */
class TimeDataFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = TimeDataFactory()
    }

    override fun invoke(): Any {
        return DateTimeMapper()
    }
}
