/*
 * Hosts a settings screen: onCreate sets the layout and hands a new SettingsFragment to a fragment
 * transaction targeting the settings_container view. The fragment builds its preference hierarchy
 * from the preference_activity XML, optionally narrows it to a nested screen chosen by key, and
 * gives the chosen screen to its PreferenceManager so the list can be redrawn.
 */
package police.speed.gps.antiradar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

public class New_Preference_Activity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        transaction.e(R.id.settings_container, new SettingsFragment());
        transaction.c();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        // Inflates the preference XML and shows it (or the sub-screen named by rootKey).
        @Override
        public final void v0(String rootKey) {
            // The manager is set up by the superclass; if this runs before super.onCreate, the
            // manager is still null and a RuntimeException is thrown at once.
            PreferenceManager preferenceManager = this.q0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = i0();
            // This manager flag is true only while the XML is inflated and attached, and is
            // cleared once any pending editor has been applied.
            preferenceManager.e = true;
            f1.e inflater = new f1.e(context, preferenceManager);
            XmlResourceParser xmlParser = context.getResources().getXml(R.xml.preference_activity);
            Preference inflated;
            try {
                inflated = inflater.c(xmlParser);
            } finally {
                xmlParser.close();
            }
            // The XML root must be a PreferenceScreen; any other root type fails here with a
            // ClassCastException.
            PreferenceScreen root = (PreferenceScreen) inflated;
            Preference screen = root;
            screen.q(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            if (rootKey != null) {
                screen = root.E(rootKey);
                // An unknown key also lands here, since instanceof is false for null, so it raises
                // IllegalArgumentException instead of showing an empty screen.
                if (!(screen instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen screenPref = (PreferenceScreen) screen;
            boolean needPostUpdate = true;
            PreferenceGroup current = preferenceManager.g;
            // Setting the same screen again does nothing; a different one first has t() called on
            // the previous screen before replacing it.
            if (screenPref != current) {
                if (current != null) {
                    current.t();
                }
                preferenceManager.g = screenPref;
            } else {
                needPostUpdate = false;
            }
            if (needPostUpdate && screenPref != null) {
                s0 = true;
                // Message 1 is sent only when t0 is set and none is already queued, so several
                // calls before it is handled post a single update.
                if (t0 && !v0.hasMessages(1)) {
                    v0.obtainMessage(1).sendToTarget();
                }
            }
        }
    }
}
