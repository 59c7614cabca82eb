/*
 * Builds the SessionManager for caseIndex 0, and for any other index looks up the cover ImageView
 * in a PurchaseCreationViewHolder's item view. The manager combines authorized and anonymous
 * session holders and their dependencies, a session dependency and the web session store, all read
 * from a PayDiContainer. The result type is Any? because findViewById returns null when the item
 * view has no view with that ID.
 */
package ru.rustore.sdk.pay.internal.di

internal class SessionFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // Source must be a PayDiContainer here, not just a PayDependencies, or this cast
                // throws ClassCastException.
                val container = source as PayDiContainer
                val sessionManagerDependency = container.sessionManagerDependency.value as ru.rustore.sdk.pay.internal.network.session.SessionDependency
                val authorizedSessionDependencies = container.authorizedSessionDependencies.value as ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionDependencies
                val authorizedSessionHolder = container.authorizedSessionHolder.value as ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionHolder
                val anonymousSessionHolder = container.anonymousSessionHolder.value as ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionHolder
                val anonymousSessionDependencies = container.anonymousSessionDependencies.value as ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionDependencies
                val webSessionStore = container.webSessionStore.value as ru.rustore.sdk.pay.internal.network.session.web.WebSessionStore
                // The constructor order differs from the reading order: authorized dependencies
                // come first and the session dependency fourth, so keep this mapping when changing
                // either side.
                ru.rustore.sdk.pay.internal.network.session.SessionManager(authorizedSessionDependencies, anonymousSessionHolder, authorizedSessionHolder, sessionManagerDependency, anonymousSessionDependencies, webSessionStore)
            }
            else -> {
                (source as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationViewHolder).itemView.findViewById<android.widget.ImageView>(
                    ru.rustore.sdk.pay.R.id.payment_detailed_cover
                )
            }
        }
    }
}
