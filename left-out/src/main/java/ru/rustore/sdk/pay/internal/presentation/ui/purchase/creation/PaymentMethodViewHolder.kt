/*
 * Holds one payment-method row: it inflates the row layout into the parent and exposes the row's
 * title, subtitle and icon views for the list to fill.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.utils.inflate

internal class PaymentMethodViewHolder(
    viewGroup: ViewGroup,
    val clickHandler: PaymentMethodClickListener,
) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_payment_method)
) {

    /**
     * Each view is looked up by id on first access and then cached, so later binds reuse it
     * without searching again.
     */
    val titleText: TextView by lazy { itemView.findViewById(R.id.title_text_view) }
    val subtitleText: TextView by lazy { itemView.findViewById(R.id.subtitle_text_view) }
    val iconView: ImageView by lazy { itemView.findViewById(R.id.icon_image_view) }

}
