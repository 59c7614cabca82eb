/*
 * Handles taps on the receipt control of the purchase result screen. When the view model's content
 * holds a purchase, it logs a click event with common, status and id parameters, then navigates to
 * a receipt screen for that purchase. Taps in any other state do nothing.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result

import android.view.View
import androidx.core.os.bundleOf
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsEvent
import ru.rustore.sdk.pay.internal.presentation.navigation.ReceiptNavigationListener
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultContent

internal class ReceiptClickListener(val fragment: PurchaseResultFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = fragment.viewModel
        // Receipt is only available once the purchase result carries a purchase
        val receiptState = state.screenState.content as? PurchaseResultContent.ReceiptAvailableState
        if (receiptState != null) {
            val purchase = receiptState.purchase
            val analyticsTracker = state.component.analyticsTracker
            val event = purchase.status.toAnalyticsEvent()
            val invoiceId = purchase.invoiceId
            val purchaseId = purchase.purchaseId
            // The common tracker parameters go in first, so the purchaseId put afterwards replaces
            // any entry with the same key from them.
            val params = buildMap {
                putAll(analyticsTracker.commonParams())
                com.welsavel.ignite.authenticator.parsers.b.c(this, event.value, invoiceId)
                put("purchaseId", purchaseId.value)
            }
            analyticsTracker.eventLogger.logEvent("PaySheetGetReceipt.clicked", params)

            val router = state.component.purchaseRouter
            val navigator = router.navigator
            // Unlike the analytics map, which takes purchaseId.value, the bundle stores the
            // purchaseId object itself under the key purchaseId.
            val receiptFragment = ReceiptFragment().apply {
                arguments = bundleOf(
                    "purchaseId" to purchase.purchaseId
                )
            }
            navigator.navigateTo(receiptFragment, ReceiptNavigationListener(navigator, receiptFragment))
        }
    }
}
