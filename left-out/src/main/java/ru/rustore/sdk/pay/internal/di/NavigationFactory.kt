/*
 * Builds an action router over the navigation controller when kind is 0, and a navigation host
 * from the context for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationHost
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ActionRouter

class NavigationFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Only kind 0 reads the navigation controller, so other kinds never resolve it.
            0 ->
                ActionRouter(
                    container.navigationController.value
                )

            else ->
                NavigationHost(
                    container.context
                )
        }
}
