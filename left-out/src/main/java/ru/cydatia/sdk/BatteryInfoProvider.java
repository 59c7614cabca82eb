/*
 * Reads the most recent battery-changed broadcast and turns it into a JSON object holding the
 * charge level, whether the device is charging, and whether it is plugged into USB or AC power. If
 * no battery intent is available, every field is set to the string "unknown" instead of a number
 * or boolean.
 */
package ru.cydatia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class BatteryInfoProvider extends BaseInfoProvider {
    public BatteryInfoProvider(Context context) {
        super(context);
    }

    /**
     * Get battery information
     *
     * @return JSONObject formatted battery data
     */
    @Override
    public final JSONObject getTrackingData() throws JSONException {
        boolean isValid = false;
        double level = 0;
        boolean isCharging = false;
        boolean usbCharge = false;
        boolean acCharge = false;

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver to registerReceiver returns the last sticky battery intent
        // without registering anything, so nothing needs to be unregistered later.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            isValid = true;
            int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Gives the level as a fraction of the scale, for example 57 / 100 = 0.57; the double
            // cast prevents integer division, which would give 0.
            level = batteryLevel / (double) batteryScale;

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Plug types other than USB or AC, and a missing extra (-1), leave both flags false.
            usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        }

        JSONObject battery = new JSONObject();
        // The ternary puts either a value or "unknown" into each key, so consumers must handle
        // both types.
        battery.put("level", isValid ? level : "unknown");
        battery.put("isCharging", isValid ? isCharging : "unknown");
        battery.put("usbCharge", isValid ? usbCharge : "unknown");
        battery.put("acCharge", isValid ? acCharge : "unknown");

        return battery;
    }
}
