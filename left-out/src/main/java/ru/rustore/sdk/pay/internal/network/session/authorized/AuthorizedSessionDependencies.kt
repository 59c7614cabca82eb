/*
 * Holds the context, an n connector and the logger for authorized sessions.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import kotlinx.serialization.n

internal class AuthorizedSessionDependencies(
    val context: Context,
    val connector: n,
    val logger: AuthorizedSessionLogger,
)
