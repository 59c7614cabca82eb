/*
 * Passes an authorized session through unchanged, as the last step of the authorized chain.
 */
package ru.rustore.sdk.pay.internal.network.session

internal object AuthorizedSessionIdentity : (Session.Authorized) -> Session.Authorized {

    override fun invoke(session: Session.Authorized) = session
}
