/*
 * Maps a session to its payment base URL, which is used as the request host.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.Session

object SessionResultExtractor : (Session) -> String {
    override fun invoke(session: Session): String = session.paymentBaseUrl
}
