/*
 * Handles a click in one of two ways, chosen by the kind given at construction, and casts target
 * to a type that depends on that kind. Kind 0 plays a click sound on a PayActivityRu and opens
 * PayTermsActivity. Any other kind reads the current screen state from the target's host object.
 * For the two state types that carry an invoice id, it sends a "paySheet.coupon.click" event. It
 * then passes the state to load, which either navigates to a coupon screen or posts an action to
 * host.e_3.
 */
package police.speed.gps.antiradar

import android.content.Intent
import android.view.View
import ru.rustore.sdk.pay.model.InvoiceId

/**
 * When kind is 0, target must be a PayActivityRu, and otherwise a creation.i; a mismatch throws
 * ClassCastException only when the click happens.
 */
class PayClickListener2 (@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val flag = PayActivityRu.FLAG_NONE
                val activity = this.target as PayActivityRu
                activity.playClickSound()
                val intent = Intent(activity, PayTermsActivity::class.java)
                activity.startActivity(intent)
            }

            else -> {
                // The host is read again through target.b_4.value on every click, so no host
                // reference is held between clicks.
                val host = (this.target as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i).b_4.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d
                val screenState = host.c_3.c
                run {
                    // Only states c.a and c.b send the click event: c.a with the fixed APPLICATION
                    // type and c.b with a type built from e.g, each with its own invoice id.
                    if (screenState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a) {
                        confirmCoupon(ru.rustore.sdk.pay.internal.presentation.analytics.c.APPLICATION, screenState.e.c, host)
                    } else if (screenState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) {
                        confirmCoupon(ru.rustore.sdk.pay.internal.presentation.analytics.a.d(screenState.e.g), screenState.e.e, host)
                    }
                }

                // The state is read again after the event is sent, so load acts on the value
                // current at that point.
                val state = host.c_3.c
                load(state, host)
            }
        }
    }

    private fun confirmCoupon(
        type: ru.rustore.sdk.pay.internal.presentation.analytics.c,
        id: InvoiceId,
        host: ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d,
    ) {
        // The event map starts with every entry from factory.a_4.a(), then gets type.b and the
        // invoice id added through b.c, and is handed with the event name to factory.b_4.a.
        val factory = host.a_4.p2.value as ru.rustore.sdk.pay.internal.presentation.analytics.s
        val evt = buildMap {
            putAll(factory.a_4.a())
            com.welsavel.ignite.authenticator.parsers.b.c(this, type.b, id)
        }
        factory.b_4.a("paySheet.coupon.click", evt)
    }

    private fun load(
        screenState: ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c,
        host: ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d,
    ) {
        val applied: Boolean
        val flow: ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b

        // Both c.a and c.b yield an applied flag and a flow, though c.a keeps its flag in d_3 and
        // c.b keeps it in d.
        if (screenState is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a) {
            val s = screenState as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a
            applied = s.d_3
            flow = s.b
        } else {
            if (screenState !is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) {
                // The remaining two states need no action; anything else is an unexpected state
                if (screenState !is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.c_2
                    && screenState !is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.d
                ) {
                    throw NoWhenBranchMatchedException()
                }
                return
            }
            val ring = screenState as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b
            applied = ring.d
            flow = ring.b
        }

        // Example: applied false with flow b.d opens the coupon screen; applied true with flow
        // b.b_2 posts a.a_2.a to e_3; applied true with flow b.d does nothing.
        val readyToApply = flow is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d
            || flow is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.b_2
        if (!applied && readyToApply) {
            val nav = host.a_4.o.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.e
            val sc = nav.a
            val target = ru.rustore.sdk.pay.internal.presentation.ui.coupon.a()
            // The new coupon screen object goes to sc.b together with a navigation.c built from
            // the same sc and target.
            sc.b(target, ru.rustore.sdk.pay.internal.presentation.navigation.c(sc, target))
        } else if (applied && flow is ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.b_2) {
            host.e_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.a.a_2.a)
        }
    }
}
