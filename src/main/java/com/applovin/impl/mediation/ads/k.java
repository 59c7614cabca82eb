/*
 * Runs a body chosen by the kind given at construction. Only kind 3 does work: it fills
 * SupportActivity's twenty paired labels from a JSON string of support messages and then hides the
 * loading view. Any other kind does nothing.
 */
package com.applovin.impl.mediation.ads;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import police.speed.gps.antiradar.R;
import police.speed.gps.antiradar.SupportActivity;
import police.speed.gps.antiradar.SupportLoadCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows the support thread on SupportActivity. */
public final class k implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public k(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // SupportLoadCallback: [{"um":"<user text>","am":"<answer or empty>","dt":<unix s>}], oldest
                // first, at most 10 rows. The first ten labels hold the user's requests, the last ten the answers.
                SupportActivity activity = ((SupportLoadCallback) first).task.activity;
                // Row i fills requests[i] and answers[i], so both arrays must keep the same length
                // and order, because the loop indexes both by the request count.
                TextView[] requests = {activity.speedLabel, activity.limitLabel, activity.distanceLabel, activity.timeLabel,
                        activity.cityLabel, activity.countryLabel, activity.roadLabel, activity.directionLabel,
                        activity.signalLabel, activity.statusLabel};
                TextView[] answers = {activity.nameLabel, activity.emailLabel, activity.phoneLabel, activity.addressLabel,
                        activity.dateLabel, activity.errorLabel, activity.hintLabel, activity.valueLabel,
                        activity.headerLabel, activity.footerLabel};
                try {
                    JSONArray rows = new JSONArray(new JSONTokener((String) second));
                    // Labels past the row count are hidden and rows past the tenth are ignored;
                    // with 3 rows, pairs 0 to 2 show and pairs 3 to 9 go.
                    for (int i = 0; i < requests.length; i++) {
                        if (i < rows.length()) {
                            JSONObject row = rows.getJSONObject(i);
                            String answer = row.getString("am");
                            requests[i].setText(row.getString("um"));
                            requests[i].setVisibility(View.VISIBLE);
                            // An empty answer hides its label, so an unanswered request shows
                            // alone; a non-empty answer is prefixed with the activity's title and
                            // a colon.
                            answers[i].setText(answer.isEmpty() ? "" : activity.title + ": " + answer);
                            answers[i].setVisibility(answer.isEmpty() ? View.GONE : View.VISIBLE);
                        } else {
                            requests[i].setVisibility(View.GONE);
                            answers[i].setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure partway through the loop keeps the pairs already set, and
                    // the toast reports the error.
                    Toast.makeText(activity, activity.getResources().getString(R.string.textSomethingWrong), Toast.LENGTH_LONG).show();
                }
                // This runs after both the success path and the JSON-error path, so the loading
                // view goes in either case.
                activity.loadingView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
