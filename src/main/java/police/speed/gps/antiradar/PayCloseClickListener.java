/*
 * Close button listener for PayActivityRu. Each click plays the click sound, finishes the activity
 * and writes a debug log line.
 */
package police.speed.gps.antiradar;

import android.util.Log;
import android.view.View;

public final class PayCloseClickListener implements View.OnClickListener {
    public final PayActivityRu activity;

    public PayCloseClickListener(PayActivityRu payActivityRu) {
        this.activity = payActivityRu;
    }

    @Override
    public final void onClick(View view) {
        int flag = PayActivityRu.FLAG_NONE;
        PayActivityRu payActivityRu = this.activity;
        payActivityRu.playClickSound();
        payActivityRu.finish();
        Log.d("llll", "0");
    }
}
