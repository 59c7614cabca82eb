/*
 * Wraps a Logger in its own type for anonymous session code.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.logging.Logger

internal class AnonymousSessionLogger(
    val logger: Logger,
)
