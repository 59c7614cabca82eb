/*
 * Click handler with two behaviours chosen by type. Type 0 opens MessageActivity for a tapped city
 * row. Any other type invokes member l of the first object, a payment-method item from the store
 * payment SDK, with the second object. The first and second fields must match the types each
 * branch casts to.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

public final class GenericClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public GenericClickListener(int type, Object firstParam, Object secondParam) {
        this.type = type;
        this.first = firstParam;
        this.second = secondParam;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = null;
        switch (type) {
            case 0:
                CityActivity.CityListAdapter holder = (CityActivity.CityListAdapter) first;
                CityActivity parent = holder.activity;
                parent.playSound();
                CityActivity.CityItem item = (CityActivity.CityItem) second;
                double latitude = item.latitude;
                intent = new Intent(parent.cityActivity, MessageActivity.class);
                // Coordinates travel as strings; latitude 55.75, for example, becomes "55.75" via
                // String.valueOf. Server type and pay status are copied from the city activity.
                intent.putExtra("server", parent.serverType);
                intent.putExtra("lat", String.valueOf(latitude));
                intent.putExtra("lon", String.valueOf(item.longitude));
                intent.putExtra("paystatus", parent.payStatus);
                parent.startActivity(intent);
                break;
            default:
                ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.j paymentMethodItem =
                        (ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.j) first;
                paymentMethodItem.l.invoke((ru.rustore.sdk.pay.internal.payment.method.domain.a.c) second);
                break;
        }
    }
}
