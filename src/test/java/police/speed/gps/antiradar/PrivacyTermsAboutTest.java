/*
 * Robolectric tests that drive the privacy, terms, other-profile and about screens and check what
 * they show after the user's clicks. Each activity is built with setup() inside
 * try-with-resources, so it is closed before the next one is built. The terms test builds
 * TermsOfUseActivity twice in a row so that the second build sees what the first click stored.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsAboutTest {
    @Test
    public void privacyOptionsRunTheConsentFlowAgain() {
        try (ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup()) {
            PrivacyActivity privacy = controller.get();
            View button = privacy.findViewById(R.id.privacy_button);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            // the stored consent is cleared, then asked for again
            assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, privacy.consentInfo.getConsentStatus());
            assertFalse(privacy.consentInfo.canRequestAds());
            // Idling the main looper runs the work posted by the click, after which the consent
            // status settles on NOT_REQUIRED and ads may be requested.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, privacy.consentInfo.getConsentStatus());
            assertTrue(privacy.consentInfo.canRequestAds());
            // Running the consent flow again leaves the privacy screen open rather than closing
            // it.
            assertFalse(privacy.isFinishing());
        }
    }

    @Test
    public void acceptedTermsAreRememberedAndNotAskedAgain() {
        try (ActivityController<TermsOfUseActivity> controller = Robolectric.buildActivity(TermsOfUseActivity.class).setup()) {
            View ok = controller.get().findViewById(R.id.btnOk);
            assertEquals(View.VISIBLE, ok.getVisibility());
            ok.performClick();
            assertEquals(View.GONE, ok.getVisibility());
        }
        // A fresh instance still hides btnOk, which shows the acceptance was kept beyond the first
        // activity's lifetime within this test.
        try (ActivityController<TermsOfUseActivity> controller = Robolectric.buildActivity(TermsOfUseActivity.class).setup()) {
            assertEquals(View.GONE, controller.get().findViewById(R.id.btnOk).getVisibility());
        }
        // another user's profile opens without the terms dialog
        AppTestSupport.server();
        Intent profile = new Intent().putExtra("user_id", "9000001");
        try (ActivityController<OtherProfileActivity> controller = Robolectric.buildActivity(OtherProfileActivity.class, profile).setup()) {
            // A null latest dialog means no dialog at all was shown during this test, terms dialog
            // included.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void aboutShowsTheVersion() throws PackageManager.NameNotFoundException {
        try (ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup()) {
            Context context = controller.get();
            // The expected text is built from the package's own versionName, so the check follows
            // whatever version the build declares.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            assertEquals("v" + version, ((TextView) controller.get().findViewById(R.id.versionName)).getText().toString());
        }
    }
}
