/*
 * A Robolectric test that follows the path from the feed to a city chat. It clicks the feed's
 * change button and captures the intent it starts. It then opens CityActivity with that exact
 * intent, so the extras handed on by the feed are what the city list sees. The city list loads
 * from the local server into the static CityActivity.cities, and each check polls until isLoading
 * clears.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {
    /**
     * CityActivity.cities is static, so this reads whatever the latest load left there.
     */
    private static String name(int i) {
        return CityActivity.cities.get(i).name;
    }

    /** The feed's "change" button opens the city list around the position; it loads by distance, pages, searches, and a city opens its chat. */
    @Test
    public void feedChangeButtonOpensCitiesByDistanceThatPageSearchAndOpenTheirChat() {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // paystatus 1 is set on the feed only. The assertion at the end checks that it arrives in
        // the chat intent.
        Intent feed = new Intent().putExtra("server", 1).putExtra("lat", "55.7558").putExtra("lon", "37.6173").putExtra("repostid", "").putExtra("paystatus", 1);
        Intent cities;
        // The feed is closed before the city list is built; only the started intent is kept.
        try (ActivityController<FeedActivity> controller = Robolectric.buildActivity(FeedActivity.class, feed).setup()) {
            controller.get().findViewById(R.id.change_button).performClick();
            cities = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(CityActivity.class.getName(), cities.getComponent().getClassName());
        try (ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class, cities).setup()) {
            CityActivity activity = controller.get();
            // More than 1 is required because entry 0, the own position, is present before the
            // server answers.
            AppTestSupport.waitFor(() -> CityActivity.cities.size() > 1 && !activity.isLoading);
            // the own position first, then the 30 nearest cities, nearest first
            assertEquals(31, CityActivity.cities.size());
            assertEquals("My location", name(0));
            assertEquals("Moscow", name(1));
            assertEquals("Tver", name(2));
            ListView list = activity.findViewById(R.id.list);
            // Reading row 1 through the ListView checks the visible view as well as the static
            // list.
            assertEquals("Moscow", ((TextView) ChatTestSupport.row(list, 1).findViewById(R.id.cityName)).getText().toString());
            assertEquals(View.GONE, activity.progressBar.getVisibility());

            list.setSelection(list.getCount() - 1);
            AppTestSupport.waitFor(() -> CityActivity.cities.size() == 37 && !activity.isLoading);
            assertEquals("Tomsk", name(30));
            assertEquals("Vladivostok", name(36));

            // Typing the filter replaces the list with the own entry and the single match, 2 rows
            // in all.
            activity.searchField.setText("Sama");
            AppTestSupport.waitFor(() -> CityActivity.cities.size() == 2 && !activity.isLoading);
            assertEquals("Samara", name(1));
            // Clicking a city starts the chat with that city's coordinates passed as strings.
            ChatTestSupport.row(list, 1).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(1, chat.getIntExtra("server", 0));
            assertEquals("53.1959", chat.getStringExtra("lat"));
            assertEquals("50.1002", chat.getStringExtra("lon"));
            assertEquals(1, chat.getIntExtra("paystatus", -1)); // the main screen's, handed on by the feed
        }
    }
}
