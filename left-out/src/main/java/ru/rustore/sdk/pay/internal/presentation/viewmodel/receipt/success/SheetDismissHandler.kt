/*
 * Success callback of the delayed stream, which dismisses the router's bottom sheet when one is
 * set.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal class SheetDismissHandler(private val viewModel: ReceiptSuccessViewModel) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        viewModel.router.navigator.bottomSheet?.dismissAllowingStateLoss()
    }
}
