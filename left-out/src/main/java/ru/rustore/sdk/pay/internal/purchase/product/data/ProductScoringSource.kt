/*
 * Keeps scoringManager as its only property; the other two constructor arguments are not stored in
 * fields.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.connection.ConnectionChecker
import ru.rustore.sdk.scoring.a

internal class ProductScoringSource(
    requestFactory: ConnectionChecker,
    installationIdProvider: InstallIdentifierHolder,
    val scoringManager: a,
)
