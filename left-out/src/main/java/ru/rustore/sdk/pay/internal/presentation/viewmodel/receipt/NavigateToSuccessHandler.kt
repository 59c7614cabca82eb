/*
 * Success callback for receipt sending: it ignores its Unit argument, creates a
 * ReceiptSuccessFragment carrying the email's value under the "emailValue" key, and navigates to
 * it through the view model's navigation controller.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import androidx.core.os.bundleOf
import ru.rustore.sdk.pay.internal.presentation.navigation.FragmentNavigationAction
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment
import ru.rustore.sdk.pay.model.AppUserEmail

internal class NavigateToSuccessHandler(
    private val viewModel: ReceiptViewModel,
    private val email: AppUserEmail,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val navigation = viewModel.navigationRouter.navigationController
        val emailValue = email.value
        val fragment = ReceiptSuccessFragment()
        fragment.arguments = bundleOf("emailValue" to emailValue)

        // The same controller and fragment instance are handed to the navigation action.
        navigation.navigate(
            fragment,
            FragmentNavigationAction(navigation, fragment)
        )
    }
}
