/*
 * Pulls the session out of a Loaded state; calling it on Initial throws IllegalStateException
 * through error().
 */
package ru.rustore.sdk.pay.internal.network.session

internal object ExtractSession : (SessionManager.State) -> Session {

    override fun invoke(state: SessionManager.State): Session = when (state) {
        is SessionManager.State.Loaded -> state.session
        is SessionManager.State.Initial -> error("Unexpected initial state")
    }
}
