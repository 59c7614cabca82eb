/*
 * Lets the user pick a city from a server-backed list and returns its coordinates and name to the
 * caller as the activity result. The caller passes a server choice, a latitude and longitude as
 * strings, and a pay status. The list always starts with a current-location row, and CitiesLoader
 * posts the position, search text and paging values as a multipart form. Typing three or more
 * characters, or clearing the field, rebuilds the list and sends a new query, while scrolling near
 * the end of a long list asks for another page. loadCitiesNear appends rows on the UI thread and
 * records the distance sent as dist_up.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class City_Activity extends AppCompatActivity {

    public EditText cityInput;

    public ListView cityList;
    public CityListAdapter adapter;
    public SoundPool soundPool;
    public int clickSoundId;
    public String lat, lon;
    public Toast toast;
    public ProgressBar progressBar;

    /**
     * server picks which string resource becomes serverUrl in onCreate; any value other than 1 or
     * 2 leaves serverUrl null.
     */
    public int server, payStatus;
    public String serverUrl;

    /**
     * pendingCount holds the last pending value passed to loadCitiesNear; inputLength tracks the
     * current length of the search field.
     */
    public int pendingCount;
    public int inputLength;
    /**
     * loading is set when a request starts and stops onScroll from starting more page requests
     * while it is true.
     */
    public boolean loading, hasMore;
    /**
     * Request state sent with every query: searchText is the search term, upOrDown is 0 for a
     * fresh list and 1 for a next-page request, and distUp is the rounded distance passed with the
     * most recently added row.
     */
    public String searchText = "";
    public int upOrDown = 0;
    public String distUp = "0";

    public boolean soundEnabled;

    /**
     * Static, so it is shared by every instance of the activity; the adapter is built over this
     * same list, so adding to or clearing it changes the rows shown after notifyDataSetChanged or
     * setAdapter.
     */
    public static final ArrayList<CityItem> cities = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = true);
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        Button clear = (Button) findViewById(R.id.clearInput);
        cityInput = (EditText) findViewById(R.id.inputCityName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLength = s.length();
                // One or two characters do nothing, so the list only changes for a search of at
                // least three characters or when the field is emptied, which drops the search and
                // resets distUp.
                if (s.length() >= 3) {
                    searchText = String.valueOf(s);
                    reloadCities();
                } else if (s.length() == 0) {
                    searchText = "";
                    distUp = "0";
                    reloadCities();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        clear.setOnClickListener(v -> {
            playClickSound();
            cityInput.setText("");
        });

        Intent intent = getIntent();
        // Defaults to server 1 when the extra is missing.
        server = intent.getIntExtra("server", 1);
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        String strButton1 = getResources().getString(R.string.reg_ru);
        String strButton2 = getResources().getString(R.string.x5x);
        if (server == 1) {
            serverUrl = strButton1;
        } else if (server == 2) {
            serverUrl = strButton2;
        }
        payStatus = intent.getIntExtra("paystatus", 0);

        cityList = (ListView) findViewById(R.id.lvMainCity);
        adapter = new CityListAdapter(this);
        cityList.setAdapter(adapter);

        cityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near the end of a long list: request the next page
                if ((totalItemCount > 29) && (firstVisibleItem > totalItemCount - 21)) {
                    // Example: with 30 rows loaded, the first visible row must be 10 or later.
                    // onScroll fires repeatedly inside that zone, so the loading flag is what
                    // keeps it to one request at a time.
                    upOrDown = 1;
                    if (!loading) {
                        new CitiesLoader().requestCities();
                    }
                }
            }
        });

        // The lat and lon extras must be present and numeric; Double.parseDouble throws on null or
        // malformed text before any list is built.
        double latGL = Double.parseDouble(lat);
        double lonGL = Double.parseDouble(lon);
        String strNow = getResources().getString(R.string.city_in_the_now_location);
        // Because the list is static, leftovers from an earlier instance are cleared before the
        // current-location row (city code 0, distance 0) is added.
        cities.clear();
        loadCitiesNear(0, latGL, lonGL, strNow, 0, 0);

        new CitiesLoader().requestCities();
    }

    /**
     * Starts the list over for a new search. It clears the rows, reattaches the adapter, switches
     * to first-page mode and re-adds the current-location row before sending a new request. This
     * runs on the UI thread, so runOnUiThread in loadCitiesNear runs its block at once, and distUp
     * is already "0.0" when requestCities reads it.
     */
    public final void reloadCities() {
        if (cities != null) {
            if (cityList != null) {
                cities.clear();
                cityList.setAdapter(adapter);
                upOrDown = 0;
                double latGL = Double.parseDouble(lat);
                double lonGL = Double.parseDouble(lon);
                String strNow = getResources().getString(R.string.city_in_the_now_location);
                loadCitiesNear(0, latGL, lonGL, strNow, 0, 0);
                new CitiesLoader().requestCities();
            }
        }
    }

    /**
     * Builds and enqueues one POST per call. Every caller here writes new CitiesLoader(), so each
     * request also gets a fresh OkHttpClient, and the response goes to CitiesListCallback, which
     * is given this loader.
     */
    public final class CitiesLoader {

        public final OkHttpClient httpClient = new OkHttpClient();

        public void requestCities() {
            // Set before the request goes out so onScroll does not queue duplicate page requests
            // while this one is outstanding.
            loading = true;

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            long idUser = 0L;
            long serialUser = 0L;
            // Only the decimal digits of ANDROID_ID are kept; if none remain, parseLong throws and
            // idUser stays 0. Build.SERIAL below is treated the same way.
            try {
                if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                    idUser = Long.parseLong(Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
                }
            } catch (NumberFormatException e) {
            }
            try {
                if (Build.SERIAL != null) {
                    serialUser = Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
                }
            } catch (NumberFormatException e) {
            }
            // Numeric user id derived from the device identifiers
            long userId = (idUser + serialUser + 300L) * 4L - 2678L + 9000000L;

            bodyBuilder.addFormDataPart("user_id", String.valueOf(userId));
            bodyBuilder.addFormDataPart("lat", String.valueOf(lat));
            bodyBuilder.addFormDataPart("lon", String.valueOf(lon));
            bodyBuilder.addFormDataPart("dist_up", String.valueOf(distUp));
            bodyBuilder.addFormDataPart("up_or_down", String.valueOf(upOrDown));
            // The raw field text when at least three characters were typed, otherwise empty.
            bodyBuilder.addFormDataPart("search", searchText);

            MultipartBody body = bodyBuilder.build();
            // The endpoint path is appended to serverUrl with no separator added, so the base
            // string must supply any trailing slash.
            Request request = new Request.Builder()
                    .url(serverUrl + "cities/load_cities_list.php")
                    .method("POST", body)
                    .build();

            // enqueue returns at once, and OkHttp delivers the response to CitiesListCallback on a
            // worker thread, not the UI thread.
            httpClient.newCall(request).enqueue(new CitiesListCallback(this));
        }
    }

    /**
     * Plays the click at 0.12 volume on both channels, priority 1, no loop, normal rate; it is
     * skipped until the sample has loaded.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
        }
    }

    @Override
    public final void onBackPressed(){
        playClickSound();
        finish();
    }

    @Override
    protected final void onDestroy() {
        // Cleared before the pool is released so playClickSound no longer tries to play.
        soundEnabled = false;
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Row data that never changes after construction; a cityCode of 0 marks the current-location
     * row, which gets a fixed icon instead of a letter avatar.
     */
    public static final class CityItem {

        public final int cityCode;
        public final double latitude, longitude;
        public final String name;

        public CityItem(int cityCode, double latitude, double longitude, String name) {
            this.cityCode = cityCode;
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }
    }

    /**
     * Appends one row and updates paging state on the UI thread, so it may be called from a
     * network thread. The distance is rounded to one decimal and stored as text, e.g. 12 becomes
     * "12.0", which the next request sends as dist_up; pending goes into pendingCount.
     */
    public final void loadCitiesNear(final int CityCode, final double Latitude, final double Longitude,
                                final String Name, final int distance, final int pending) {

        City_Activity.this.runOnUiThread(() -> {
            City_Activity.CityItem item = new City_Activity.CityItem(CityCode, Latitude,
                    Longitude, Name);
            cities.add(item);
            adapter.notifyDataSetChanged();
            double distUpInt = (double) distance;
            double top;
            top = BigDecimal.valueOf(distUpInt).setScale(1, RoundingMode.HALF_UP).doubleValue();
            distUp = String.valueOf(top);
            City_Activity.this.pendingCount = pending;
        });
    }

    @SuppressLint("ViewHolder")
    public final class CityListAdapter extends ArrayAdapter<CityItem> {

        public CityListAdapter(Context context) {
            super(context, R.layout.city_list_item, cities);
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            CityItem item = getItem(position);

            View listItemView = LayoutInflater.from(getContext()).inflate(R.layout.city_list_item, null);

            TextView vCityName = listItemView.findViewById(R.id.cityName);
            ImageView vCityAva = listItemView.findViewById(R.id.cityAva);
            vCityName.setText(item.name);

            Bitmap myBitmap;

            // City code 0 is the current-location row added by onCreate and reloadCities.
            if (item.cityCode == 0) {
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.now_location);

            } else {
                // Round avatar with the first letter, colour taken from the city code digits
                String input = item.name;
                String cut = input.substring(0, 1);

                int width = 200, height = 200;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                float radius = 100f;

                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);

                paint.setColor(getResources().getColor(R.color.signRed));

                String[] s = {"0", "0", "0", "0", "0", "0", "0", "0"};
                String str = String.valueOf(item.cityCode);
                // Takes the last five digits of the code. Example: 12345 reverses to "54321", so s
                // holds 5, 4, 3, 2, 1 and its last three entries stay "0".
                String str5 = str.substring(str.length() - 5);

                StringBuilder str5new = new StringBuilder().append(str5).reverse();
                String str5reverse = str5new.toString();
                char[] data = str5reverse.toCharArray();
                for (int i = 0; i < data.length; i++) {
                    s[i] = String.valueOf(data[i]);
                }
                // Red and green use two digits times 2 plus 50, so they stay between 50 and 248;
                // blue uses three digits and is masked to 0..255. With 12345: r = 54*2+50 = 158, g
                // = 32*2+50 = 114, b = (512*2+50) & 0xFF = 1074 & 255 = 50.
                int r = Integer.parseInt(s[0] + s[1]) * 2 + 50;
                int g = Integer.parseInt(s[2] + s[3]) * 2 + 50;
                int b = (Integer.parseInt(s[4] + s[0] + s[3]) * 2 + 50) & 0xFF;
                int alpha = 255;

                paint.setColor(Color.argb(alpha, r, g, b));
                canvas.drawCircle(100f, 100f, radius, paint);

                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(110f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setFilterBitmap(true);
                textPaint.setAntiAlias(true);

                // Centers the letter. x is the midpoint under centered alignment, and y moves the
                // baseline down by half of ascent plus descent so the glyph's vertical middle sits
                // at the canvas center.
                int xPos = (canvas.getWidth() / 2);
                int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() +
                        textPaint.ascent()) / 2));

                canvas.drawText(cut, xPos, yPos, textPaint);
                myBitmap = bitmap;
            }
            vCityAva.setImageBitmap(myBitmap);

            // Tapping a row returns its coordinates as strings and its name with RESULT_OK, then
            // closes the picker; the current-location row returns the position the caller passed
            // in.
            listItemView.setOnClickListener(v -> {
                playClickSound();
                Intent result = new Intent();
                result.putExtra("lat", String.valueOf(item.latitude));
                result.putExtra("lon", String.valueOf(item.longitude));
                result.putExtra("city", item.name);
                setResult(RESULT_OK, result);
                finish();
            });

            return listItemView;
        }
    }
}
