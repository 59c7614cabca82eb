/*
 * Lists cities page by page from the server into a static list that CityListAdapter draws. The
 * intent supplies the server choice and the coordinates. CityLoader.requestCities posts a
 * multipart form with the user id, coordinates, distance, direction and search text, and hands the
 * reply to CityResponseCallback. A fresh load, from onCreate or loadCities, sends direction 0, and
 * loadCities also empties the list first. Scrolling near the end sends direction 1 unless
 * isLoading is set. Rows show a fixed icon for id 0 and a generated coloured letter avatar for any
 * other id.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class CityActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it and it outlives each one. The adapter
     * is built over this same list, so clearing it empties the rows.
     */
    public static final ArrayList<CityItem> cities = new ArrayList<>();
    public int serverType;
    public String serverUrl;
    /**
     * Sent as "search". It stays empty until at least three characters are typed and goes back to
     * empty when the field is cleared.
     */
    public String search;
    public EditText searchField;
    public int searchLength;
    /**
     * Set true by requestCities, and the scroll listener sends no new request while it is true.
     */
    public boolean isLoading;
    public ListView listView;
    public CityListAdapter adapter;
    public int pageNumber;
    public String latitude;
    public String longitude;
    /**
     * Sent as "up_or_down": 0 for a fresh load, 1 once the scroll listener asks for more rows.
     */
    public int direction;
    public int payStatus;
    /**
     * Sent as "dist_up". It starts at "0" and is put back to "0" when the search field is emptied.
     */
    public String distance;
    public boolean listCleared;
    public ProgressBar progressBar;
    public CityActivity cityActivity;
    public View loadingView;
    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    public CityActivity() {
        this.search = "";
        this.direction = 0;
        this.distance = "0";
    }

    /**
     * Restarts the listing in four steps: it empties the shared list, re-attaches the adapter,
     * resets direction to 0 and posts a CityUiUpdater with the parsed coordinates and label. It
     * then sends a new request. Nothing happens until onCreate has set listView, and latitude and
     * longitude must be numeric strings, since Double.parseDouble throws on null or bad text.
     */
    public final void loadCities() {
        if ((cities != null) && (this.listView != null)) {
            cities.clear();
            this.listView.setAdapter(this.adapter);
            this.direction = 0;
            double mapLatitude = Double.parseDouble(this.latitude);
            double mapLongitude = Double.parseDouble(this.longitude);
            String loadingText = this.getResources().getString(R.string.city_in_the_now_location);

            this.runOnUiThread(new CityUiUpdater(this, 0, mapLatitude, mapLongitude, loadingText, 0, 0));
            CityLoader.requestCities(new CityLoader());
        }
    }

    /**
     * Plays the same click as back press on the about screen: only when soundEnabled is true, at
     * 12% volume, with no loop.
     */
    public final void playSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    @Override
    public final void onBackPressed() {
        playSound();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.city_activity);
        this.cityActivity = this;

        this.loadingView = this.findViewById(R.id.loading);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().build();

        soundPool.setOnLoadCompleteListener(new CitySoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        Button backButton = this.findViewById(R.id.button_back);

        this.searchField = this.findViewById(R.id.search_field);
        this.progressBar = this.findViewById(R.id.progressBar);

        this.progressBar.setVisibility(View.VISIBLE);

        Button exitCityButton = this.findViewById(R.id.button_enter_city);

        exitCityButton.setOnClickListener(new CityExitClickListener(this));
        this.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths 1 and 2 only update searchLength and send nothing. Typing "Par" reloads
                // with search "Par", and deleting back to "" reloads with an empty search and
                // distance "0".
                searchLength = s.length();

                if (s.length() >= 3) {
                    search = String.valueOf(s);
                    loadCities();
                } else if (s.length() == 0) {
                    search = "";
                    distance = "0";
                    loadCities();
                }
            }
        });

        backButton.setOnClickListener(new BackClickListener(this, 0));

        Intent intent = this.getIntent();
        // When extras are missing, server defaults to 1, while lat and lon become null, and the
        // parseDouble calls below then throw.
        serverType = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");

        Resources resources = this.getResources();
        String mainServer = resources.getString(R.string.main_server_url);
        String secondaryServer = resources.getString(R.string.second_server_url);

        // Only server values 1 and 2 set serverUrl; any other value leaves it null.
        if (serverType == 1) {
            serverUrl = mainServer;
        } else if (serverType == 2) {
            serverUrl = secondaryServer;
        }

        payStatus = intent.getIntExtra("paystatus", 0);
        this.listView = this.findViewById(R.id.list);
        adapter = new CityListAdapter(cityActivity);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Request the next page once the list is scrolled close to its end
                if (totalItemCount > 29 && firstVisibleItem > totalItemCount - 21) {
                    // With 30 rows loaded, a request goes out once the first visible index passes
                    // 9. Lists under 30 rows never ask for more. direction stays 1 until the next
                    // loadCities.
                    direction = 1;

                    if (!isLoading) {
                        CityLoader.requestCities(new CityLoader());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // Sends the same first request as loadCities, but without clearing the list, and direction
        // still holds its initial 0.
        double mapLatitude = Double.parseDouble(latitude);
        double mapLongitude = Double.parseDouble(longitude);
        String loadingText = this.getResources().getString(R.string.city_in_the_now_location);

        this.runOnUiThread(new CityUiUpdater(this, 0, mapLatitude, mapLongitude, loadingText, 0, 0));
        CityLoader.requestCities(new CityLoader());
    }

    /**
     * Adapter over the static cities list. Each row shows the city name and an avatar, and on
     * click it passes its CityItem to a GenericClickListener.
     */
    public final class CityListAdapter extends ArrayAdapter<CityItem> {
        public final CityActivity activity = CityActivity.this;

        public CityListAdapter(Context context) {
            super(context, R.layout.city_list_item, CityActivity.cities);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, so each bind also draws
         * a new 200×200 avatar bitmap.
         */
        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        @NonNull
        public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
            CityItem item = getItem(position);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.city_list_item, null);
            TextView nameText = (TextView) itemView.findViewById(R.id.cityName);
            ImageView avatarImage = (ImageView) itemView.findViewById(R.id.cityAva);
            nameText.setText(item.name);
            CityActivity activity = CityActivity.this;
            int cityId = item.id;
            Bitmap bitmap;
            // Id 0 selects the fixed now_location drawable instead of a generated avatar.
            if (cityId == 0) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.now_location);
            } else {
                // Letter avatar: a circle coloured from the digits of the city id with the first letter of the name
                String firstLetter = item.name.substring(0, 1);
                bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint circlePaint = new Paint();
                circlePaint.setFilterBitmap(true);
                circlePaint.setAntiAlias(true);
                circlePaint.setColor(activity.getResources().getColor(R.color.color_sign_red));
                String idText = String.valueOf(cityId);
                // Only the last five digits count. The eight slots start as "0", so a short id
                // leaves zeros in the slots it does not fill.
                String lastDigits = idText.substring(Math.max(0, idText.length() - 5));
                StringBuilder reversed = new StringBuilder().append(lastDigits).reverse();
                String[] digits = {"0", "0", "0", "0", "0", "0", "0", "0"};
                char[] chars = reversed.toString().toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    digits[index] = String.valueOf(chars[index]);
                }
                // For id 12345 the reversed digits are 5,4,3,2,1, which give red 54*2+50 = 158 and
                // green 32*2+50 = 114. Blue is (152*2+50) & 0xFF = 354 & 0xFF = 98. Red and green
                // stay within 50..248, and blue is masked because 999*2+50 would exceed 255.
                circlePaint.setColor(Color.argb(255, Integer.parseInt(digits[0] + digits[1]) * 2 + 50,
                        Integer.parseInt(digits[2] + digits[3]) * 2 + 50,
                        (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) & 0xFF));
                canvas.drawCircle(100.0f, 100.0f, 100.0f, circlePaint);
                Paint textPaint = new Paint();
                // -1 is 0xFFFFFFFF, opaque white, and typeface style 1 is Typeface.BOLD.
                textPaint.setColor(-1);
                textPaint.setTextSize(110.0f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                textPaint.setFilterBitmap(true);
                textPaint.setAntiAlias(true);
                int centerX = canvas.getWidth() / 2;
                float centerY = canvas.getHeight() / 2;
                float descent = textPaint.descent();
                // ascent is negative and descent is positive, so subtracting their mean places the
                // baseline where the glyph box is centred on y = 100.
                canvas.drawText(firstLetter, centerX, (int) (centerY - (textPaint.ascent() + descent) / 2.0f), textPaint);
            }
            avatarImage.setImageBitmap(bitmap);
            itemView.setOnClickListener(new GenericClickListener(0, this, item));
            return itemView;
        }
    }

    /**
     * Holds the shared OkHttp client from ApiClient and the activity whose fields requestCities
     * reads.
     */
    public final class CityLoader {
        public final CityActivity activity = CityActivity.this;
        public final OkHttpClient apiClient = ApiClient.client;

        /**
         * Marks the activity as loading and builds the form from the activity's current fields,
         * with the path "cities/load_cities_list.php" and serverUrl. enqueue returns at once, and
         * CityResponseCallback receives the reply on an OkHttp thread.
         */
        public static void requestCities(CityLoader loader) {
            CityActivity activity = loader.outerActivity();
            activity.isLoading = true;
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.getContentResolver()));
            formBuilder.addFormDataPart("lat", String.valueOf(activity.latitude));
            formBuilder.addFormDataPart("lon", String.valueOf(activity.longitude));
            formBuilder.addFormDataPart("dist_up", String.valueOf(activity.distance));
            formBuilder.addFormDataPart("up_or_down", String.valueOf(activity.direction));
            formBuilder.addFormDataPart("search", activity.search);
            MultipartBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "cities/load_cities_list.php", requestBuilder, formBody);
            loader.apiClient.newCall(request).enqueue(new CityResponseCallback(loader));
        }

        // Lets the static helper reach the enclosing activity
        private CityActivity outerActivity() {
            return CityActivity.this;
        }
    }

    /**
     * Immutable data for one row. In the adapter, id 0 picks the fixed icon and any other id picks
     * the generated avatar.
     */
    public static final class CityItem {
        public final int id;
        public final double latitude;
        public final double longitude;
        public final String name;

        public CityItem(int id, double latitude, double longitude, String name) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }
    }
}
