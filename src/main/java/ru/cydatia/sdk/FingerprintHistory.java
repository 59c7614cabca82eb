/*
 * Keeps a rolling history of fingerprint JSON objects as a string set in private shared
 * preferences. addFingerprint reads the set, adds the new entry, trims the history to the four
 * entries with the largest "t" values, and writes the result back.
 */
package ru.cydatia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class FingerprintHistory {
    public final SharedPreferences prefs;

    public FingerprintHistory(@NonNull Context context) {
        prefs = context.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE);
    }

    public final void addFingerprint(JSONObject fingerprint) {
        // The returned set is copied, because Android does not allow the set returned by
        // getStringSet to be modified.
        Set<String> fpSet = prefs.getStringSet("fp_history", new HashSet<String>());
        List<String> list = new ArrayList<>(fpSet);
        List<JSONObject> jsonList = new ArrayList<JSONObject>();
        for (String s : list) {
            try {
                // Entries that do not parse as JSON are dropped and so are not written back.
                jsonList.add(new JSONObject(s));
            } catch (JSONException e) {

            }
        }

        jsonList.add(fingerprint);
        // keep only the four most recent entries
        if (jsonList.size() > 4) {
            // Sorted by ascending "t", so the last four are the newest. For example, entries with
            // t = 1..5 keep 2, 3, 4 and 5.
            Collections.sort(jsonList, new TimestampComparator());
            jsonList = jsonList.subList(jsonList.size() - 4, jsonList.size());
        }

        // Storing into a set merges entries whose strings are identical.
        Set<String> kept = new HashSet<String>();
        for (JSONObject jsonObject : jsonList) {
            kept.add(jsonObject.toString());
        }

        // apply writes asynchronously, so the call returns before the write is on disk.
        prefs.edit().putStringSet("fp_history", kept).apply();
    }
}
