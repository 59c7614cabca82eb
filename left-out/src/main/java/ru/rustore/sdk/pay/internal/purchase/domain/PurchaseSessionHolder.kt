/*
 * Holds a SessionManager as a public property, with no logic.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class PurchaseSessionHolder(
    val sessionManager: SessionManager
)
