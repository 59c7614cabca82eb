/*
 * Creates a new PresentationMapper on each invoke; INSTANCE, a JvmField, appears to Java as a
 * static field.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.mapper.PresentationMapper

/** Creates the presentation mapper. */
class PresentationMapperFactory3 : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = PresentationMapperFactory3()
    }

    override fun invoke(): Any {
        return PresentationMapper()
    }
}
