/*
 * Produces the anonymous session to use. A session already in hand is emitted directly, while null
 * starts a fresh fetch. The fetch runs FetchAnonymousSession on the reactive scheduler and passes
 * its output through BaseUrlRequestMapper and ConnectionSingleFactory. The result is then logged
 * with AnonymousSessionLogger and finally saved in the manager by StoreAnonymousSession, so a
 * later LoadCachedAnonymousSession call returns it and skips the fetch. The anonymous HTTP holder
 * supplies the client dependencies for every step.
 */
package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionLogger
import ru.rustore.sdk.pay.internal.network.session.anonymous.BaseUrlRequestMapper
import ru.rustore.sdk.pay.internal.network.session.anonymous.ConnectionSingleFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.FetchAnonymousSession
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFactory
import ru.rustore.sdk.reactive.single.SingleFromSource

internal class ResolveAnonymousSession(private val owner: SessionManager) : (Session.Anonymous?) -> ReactiveSingle<Session> {

    override fun invoke(
        session: Session.Anonymous?
    ): ReactiveSingle<Session> = when {
        // A non-null session, as when ResolveSession finds one already cached in the manager,
        // never touches the network.
        session != null -> SingleFromSource(AnonymousSessionProvider(session))
        else ->
            owner.anonymousHttpHolder.let { holder ->
                holder.httpClient.let { dependencies ->
                    MappedSingle(
                        SingleFromSource(FetchAnonymousSession(dependencies))
                            .subscribeOn(
                                ReactiveSchedulers.scheduler()
                            )
                            .create(
                                BaseUrlRequestMapper(dependencies)
                            ),
                        ConnectionSingleFactory(dependencies)
                    ).create(
                        AnonymousSessionLogger(holder)
                    ).create(
                        StoreAnonymousSession(owner)
                    )
                }
            }
    }
}
