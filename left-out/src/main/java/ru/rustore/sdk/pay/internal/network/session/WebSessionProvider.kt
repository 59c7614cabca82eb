/*
 * Supplies the same web session on every call, as a single's source.
 */
package ru.rustore.sdk.pay.internal.network.session

internal class WebSessionProvider(
    private val session: Session.Web
) : () -> Session.Web {

    override operator fun invoke() = session
}
