package com.applovin.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import police.speed.gps.antiradar.HudActivity;
import police.speed.gps.antiradar.MarkersResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 8 turns HudActivity's load_markers answer into its camera table. */
public final class w9 implements Runnable {
    public final Object target;
    public final int kind;

    public w9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // MarkersResponseCallback: loader.responseBody holds the body, a JSON array of 12-number rows
                // (type, lat, lon, id, limit, direction, section, zone, -, scratch, -, draw flag).
                MarkersResponseCallback callback = (MarkersResponseCallback) target;
                HudActivity activity = callback.loader.activity;
                try {
                    JSONArray rows = new JSONArray(new JSONTokener(callback.loader.responseBody));
                    double[][] points = new double[rows.length()][12];
                    for (int i = 0; i < rows.length(); i++) {
                        JSONArray row = rows.getJSONArray(i);
                        for (int j = 0; j < row.length() && j < 12; j++) {
                            points[i][j] = row.getDouble(j);
                        }
                        points[i][9] = 0.0d;
                    }
                    activity.cameraPoints = points;
                    activity.alertsEnabled = true;
                } catch (JSONException ignored) {
                }
                activity.markersLoading = false;
                break;
            }
            default:
                break;
        }
    }
}
