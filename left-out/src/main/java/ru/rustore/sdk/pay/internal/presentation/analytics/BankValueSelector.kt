/*
 * Reads the value held in a BankInfo's lazyValue and returns null when that value is null.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.internal.bank.domain.BankInfo

internal object BankValueSelector : (BankInfo) -> String? {

    override fun invoke(app: BankInfo): String? = app.lazyValue.value
}
