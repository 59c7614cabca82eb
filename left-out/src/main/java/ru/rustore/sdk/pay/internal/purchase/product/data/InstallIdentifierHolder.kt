/*
 * Holds the installIdentifierClient as a public property, with no logic.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.install.identifier.a

internal class InstallIdentifierHolder(
    val installIdentifierClient: a
)
