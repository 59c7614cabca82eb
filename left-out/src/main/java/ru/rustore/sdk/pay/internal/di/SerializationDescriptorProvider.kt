/*
 * Returns the result of b() on every call, with no container input.
 */
package ru.rustore.sdk.pay.internal.di

import kotlinx.serialization.descriptors.b

internal object SerializationDescriptorProvider : Function0<Any?> {
    override fun invoke(): Any? = b()
}
