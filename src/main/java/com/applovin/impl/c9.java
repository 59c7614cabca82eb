/*
 * Runs one of two bodies picked by kind. Case 7 closes a finished avatar upload: it dismisses the
 * upload's progress dialog if one was opened and clears the activity's cachedFileReady flag. Case
 * 6 parses the marker loader's last response into a camera table on the activity, then hands
 * drawing to a background thread. A parse failure or a null along the way clears the loading flag
 * and shows the internet error instead.
 */
package com.applovin.impl;

import org.json.JSONException;
import org.json.JSONArray;
import police.speed.gps.antiradar.MarkerListCallback;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.ProfileResponseCallback3;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 7 ends a successful avatar upload. */
public final class c9 implements Runnable {
    public final Object target;
    public final int kind;

    public c9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // ProfileResponseCallback3: both images are stored; the profile reload follows.
                MyProfileActivity.UploadLargeImageRequest request = ((ProfileResponseCallback3) target).task;
                // The dialog field is only set once the upload opened a dialog, so it may still be
                // null here.
                if (request.progressDialog != null) {
                    request.progressDialog.dismiss();
                }
                request.activity.cachedFileReady = false;
                break;
            }
            case 6: {
                // the marker list: rows of 12 numbers in the column order of the camera table
                MainActivity.MarkerLoader loader = ((MarkerListCallback) target).holder;
                MainActivity activity = loader.owner;
                try {
                    JSONArray rows = new JSONArray(loader.lastResponse);
                    // The width is fixed at 12 whatever the JSON holds, so each row gets exactly
                    // 12 slots.
                    double[][] table = new double[rows.length()][12];
                    for (int index = 0; index < rows.length(); index++) {
                        JSONArray row = rows.getJSONArray(index);
                        // A short row leaves its remaining slots at 0.0 and a long row is cut at
                        // 12; for example, [5,6,7] fills columns 0 to 2 and leaves 3 to 11 at
                        // zero.
                        for (int column = 0; column < 12 && column < row.length(); column++) {
                            table[index][column] = row.getDouble(column);
                        }
                    }
                    activity.cameras = table;
                    // Old per-camera states are dropped so they are not matched against the new
                    // table.
                    activity.cameraStates = null;
                    activity.distanceSinceScan = 3801;
                    activity.cameraDetection = true;
                    activity.markersLoading = false;
                    // Markers are drawn off this thread only after every flag above is set.
                    new Thread(activity::showCameraMarkers).start();
                } catch (JSONException | NullPointerException e) {
                    // The loading flag is cleared on failure too, so a later load is not blocked.
                    activity.markersLoading = false;
                    activity.showInternetError();
                }
                break;
            }
            default:
                break;
        }
    }
}
