/*
 * Holds the footer row of the payment-method list, inflated from its layout into the given parent,
 * and keeps the click handler it is passed.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.utils.inflate

internal class PaymentMethodFooterViewHolder(
    viewGroup: ViewGroup,
    val clickHandler: PaymentMethodClickListener,
) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_payment_method_footer)
)
