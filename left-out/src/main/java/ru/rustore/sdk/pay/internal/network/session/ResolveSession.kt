/*
 * Chooses where a session comes from, in priority order. When authorized is true, an authorized
 * session is started. Otherwise a stored web session is used, and failing that the anonymous path
 * goes through LoadCachedAnonymousSession and ResolveAnonymousSession.
 */
package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLogger
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionStarter
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFactory
import ru.rustore.sdk.reactive.single.SingleFromSource
import ru.rustore.sdk.reactive.single.SourceSingle

internal class ResolveSession(private val owner: SessionManager) : (Boolean) -> ReactiveSingle<Session> {

    override fun invoke(
        authorized: Boolean
    ): ReactiveSingle<Session> {
        // The web session is read up front but only consulted when authorized is false.
        val webSession = owner.webSessionHolder.get()

        return when {
            authorized ->
                owner.authorizedDependencies.let {
                    // Starts the session through AuthorizedSessionStarter with the manager's
                    // connector and context. It then logs it with the manager's logger, runs on
                    // the reactive scheduler and passes the result through
                    // AuthorizedSessionIdentity.
                    SourceSingle(AuthorizedSessionStarter(it.connector, it.context, false))
                        .create(AuthorizedSessionLogger(it.logger))
                        .subscribeOn(ReactiveSchedulers.scheduler())
                        .create(AuthorizedSessionIdentity)
                }
            // A web session present in the holder takes precedence over any cached or fetched
            // anonymous session.
            webSession != null -> SingleFromSource(WebSessionProvider(webSession))
            else -> MappedSingle(
                SingleFromSource(LoadCachedAnonymousSession(owner)),
                ResolveAnonymousSession(owner)
            )
        }
    }
}
