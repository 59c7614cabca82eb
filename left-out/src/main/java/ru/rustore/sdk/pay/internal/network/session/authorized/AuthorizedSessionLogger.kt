/*
 * Wraps a Logger in its own type for authorized session code.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.pay.internal.logging.Logger

internal class AuthorizedSessionLogger(val logger: Logger)
