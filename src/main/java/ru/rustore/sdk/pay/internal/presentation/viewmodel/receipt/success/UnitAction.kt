/*
 * Empty action whose Unit result starts the delayed sheet dismissal.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
