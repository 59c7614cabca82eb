/*
 * A callback that accepts Unit and does nothing; AnalyticsSender passes it alongside
 * IgnoreErrorFunction.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal object EmptyUnitFunction : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // do nothing
    }
}
