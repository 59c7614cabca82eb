/*
 * Ignores the incoming state and builds a fresh session single from sourceProvider on each call.
 * Its result is wrapped as a Loaded state through WrapAsSuccess.
 */
package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFactory

internal class SessionChain(
    private val sourceProvider: () -> ReactiveSingle<Session>
) : (SessionManager.State) -> ReactiveSingle<SessionManager.State.Loaded> {

    override fun invoke(
        state: SessionManager.State
    ): ReactiveSingle<SessionManager.State.Loaded> =
        sourceProvider().create(WrapAsSuccess)
}
