/*
 * Drives the menu screen through Robolectric and checks where each entry leads: most open another
 * screen of the app, two open web pages, and one builds a share chooser after background work.
 * Each click goes through one helper that reads the next queued start, so every assertion sees
 * only the start its own click caused.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void eachEntryOpensItsScreenOrLink() {
        // The "server" value 2 is checked again on the profile screen's start and the value 1 on
        // the privacy screen's start, so both extras must be passed on unchanged.
        Intent start = new Intent().putExtra("server", 2).putExtra("", 1);
        try (ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, start).setup()) {
            MenuActivity menu = controller.get();
            ShadowActivity shadow = shadowOf(menu);
            assertEquals("Antiradar v1.0", menu.titleButton.getText().toString());

            Intent opened = click(menu, R.id.button_support);
            assertEquals(SupportActivity.class.getName(), opened.getComponent().getClassName());
            opened = click(menu, R.id.button_profile);
            assertEquals(MyProfileActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(2, opened.getIntExtra("server", 0));
            assertEquals(PayActivity.class.getName(), click(menu, R.id.button_premium).getComponent().getClassName());
            assertEquals(TermsOfUseActivity.class.getName(), click(menu, R.id.button_terms).getComponent().getClassName());
            opened = click(menu, R.id.button_privacy);
            assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("", 0));
            assertEquals(PreferenceActivity.class.getName(), click(menu, R.id.button_settings).getComponent().getClassName());
            assertEquals(AboutActivity.class.getName(), click(menu, R.id.button_about).getComponent().getClassName());
            opened = click(menu, R.id.button_group);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://www.facebook.com/example.page", opened.getDataString());
            opened = click(menu, R.id.button_our_apps);
            assertEquals(menu.getString(R.string.our_apps_url), opened.getDataString());
            // With activity checking on, starting an intent that no installed activity resolves
            // fails; the click must then start nothing, so the helper returns null.
            shadowOf(menu.getApplication()).checkActivities(true); // no browser: the menu stays
            assertEquals(null, click(menu, R.id.button_our_apps));
            shadowOf(menu.getApplication()).checkActivities(false);

            menu.findViewById(R.id.button_tell).performClick();
            assertEquals(View.VISIBLE, menu.progressBar.getVisibility());
            // The tell button shows the progress bar at once and hides it only when its work is
            // done, and the chooser is started after that, so it is read only once the bar is
            // GONE.
            AppTestSupport.waitFor(() -> menu.progressBar.getVisibility() == View.GONE);
            opened = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
            Intent share = opened.getParcelableExtra(Intent.EXTRA_INTENT);
            // The chooser carries the share intent under EXTRA_INTENT; its text must end with
            // "?id=" followed by this app's package name.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + menu.getPackageName()));
        }
    }

    /**
     * Clicks the view with the given id and returns the next started activity, or null if the
     * click started none; reading a start also removes it from the queue, so a later click never
     * sees an earlier one.
     */
    private static Intent click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }
}
