/*
 * Shows a paged list of nearby location messages and sends the network calls behind it: loading,
 * liking, unliking and deleting messages, plus building share links. onCreate picks the server URL
 * from the intent, wires the header tabs, seek bar, scroll listener and add button, may request a
 * rewarded ad, and sends the first load request on the shared OkHttp client. The static messages
 * list backs MessageAdapter, which builds every row and masks rows by users in blockedUserIds.
 * Flags raised before the user leaves the screen are read and cleared in onResume to reload
 * messages, re-read blocked users or likes, or show the terms dialog. showError and reloadMessages
 * move their work onto the UI thread so network callbacks can call them.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.s9;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class MessageActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity; MessageAdapter is built on this
     * same list, and onDestroy empties it so a new screen starts with no rows.
     */
    public static final ArrayList messages = new ArrayList<>();

    public final ArrayList testDeviceIds = new ArrayList<>();

    /**
     * Ids of messages this user liked, parsed from the mesidlike preference set; while null,
     * getView highlights no like icon.
     */
    public int[] likedMessageIds;

    public boolean adShowing;

    public SoundPool soundPool;

    public String userName = "";

    public GoogleSignInAccount account;

    public String vipStatus = "0";

    public String latitude;

    public String longitude;

    public View headerView;

    public TabLayout tabLayout;

    public SeekBar seekBar;

    public Button button;

    public TabLayout.Tab firstTab;

    public ListView listView;

    public int clickSoundId;

    public ProgressBar progressBar;

    public SharedPreferences preferences;

    public RewardedAd rewardedAd;

    /**
     * Set together with adsDisabled only when the intent's paystatus is 1; onCreate skips the ad
     * request only when both are true.
     */
    public boolean adsHidden;

    /**
     * Server number from the intent extra, default 1; it is passed on to the profile and
     * create-message screens.
     */
    public int server;

    /**
     * Base that every request script path and avatar URL is built on; chosen in onCreate from the
     * server number.
     */
    public String serverUrl;
    /**
     * Set by requestMessages just before the request is queued, and checked in onCreate before the
     * first load.
     */
    public boolean messagesLoaded;
    public boolean pendingDelete;
    public String deleteServerUrl;
    /**
     * Raised by openCreateMessage so that onResume, after the create screen returns, shows the
     * spinner and reloads the list.
     */
    public boolean needsReloadAfterCreate;
    public boolean isPaid = false;
    public MessageActivity context;
    /**
     * User ids from the blockuserid preference set; getView masks rows by these users, and null
     * means nobody is blocked.
     */
    public long[] blockedUserIds;
    public boolean adsDisabled;
    public int pageIndex;
    /**
     * Bounds of the message range, sent as start_message and end_message with each load request.
     */
    public int startMessage;
    public int endMessage;
    public int pageOffset;
    public MessageAdapter adapter;
    public boolean soundEnabled;
    /**
     * Id that DeleteMessageTask sends; it must be set before deleteMessage runs.
     */
    public String selectedMessageId;
    /**
     * Body of the text shared by shareLink; the link goes on the line after it.
     */
    public String statusText;
    public String pendingAction;
    public boolean rewardPending;
    /**
     * Last id passed to likeMessage, which copies it here before building its form.
     */
    public String likeMessageId;
    /**
     * Sent as the radius field of each load request.
     */
    public int searchRadius = 2;
    public int mapZoom = 2;
    /**
     * Sent as up_or_down; onResume forces it to 1 before a pending reload, unless it is 2, in
     * which case that reload is skipped.
     */
    public int loadDirection = 0;
    /**
     * These four flags are one-shot requests that onResume consumes and clears: reload, re-read
     * blocked users, re-read likes and blocked users, and check the terms of use.
     */
    public boolean needsReload;
    public boolean needsBlockRefresh;
    public boolean needsMessageRefresh;
    public boolean needsTermsCheck;
    public String pageToken;
    public String deviceName;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * One row of the list as received from the server. Only likeCount is not final, so it is the
     * one value that can change after the object is built.
     */
    public static final class Message {
        public final String time;
        public final String author;
        public final String text;
        public final String messageId;
        public final long userId;
        public final String avatarKey;
        public int likeCount;
        public final int replyCount; // shown next to the reply icon
        public final int readCount; // shown next to the share icon
        public final int hasImage; // non-zero when the message has an image
        public final String serverUrl; // the server holding the message and its image

        public Message(String time, String author, String text, String messageId,
                       long userId, String avatarKey, int likeCount, int replyCount, int readCount, int hasImage, String serverUrl) {
            this.time = time;
            this.author = author;
            this.text = text;
            this.messageId = messageId;
            this.userId = userId;
            this.avatarKey = avatarKey;
            this.likeCount = likeCount;
            this.replyCount = replyCount;
            this.readCount = readCount;
            this.hasImage = hasImage;
            this.serverUrl = serverUrl;
        }
    }

    /**
     * Adapter over the static messages list. getView inflates a fresh row on every call instead of
     * reusing convertView, fills it or masks it for a blocked author, and attaches the click
     * listeners in both cases.
     */
    public final class MessageAdapter extends ArrayAdapter<Message> {

        public final MessageActivity activity = MessageActivity.this;

        public MessageAdapter(Context context) {
            // Because the shared list is passed in, changes to MessageActivity.messages appear
            // here once the adapter is notified.
            super(context, R.layout.message_list_item, MessageActivity.messages);
        }

        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        @NonNull
        public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final Message message = (Message) getItem(position);

            View rowView = LayoutInflater.from(getContext())
                    .inflate(R.layout.message_list_item, null);

            TextView timeView       = rowView.findViewById(R.id.time);
            TextView nameView       = rowView.findViewById(R.id.author);
            TextView textView       = rowView.findViewById(R.id.message);
            ImageView menuIcon      = rowView.findViewById(R.id.menu);
            ImageView avatarView    = rowView.findViewById(R.id.ava);
            ImageView groupImage    = rowView.findViewById(R.id.messageimage);
            ImageView likeIcon      = rowView.findViewById(R.id.likeButton);
            ImageView replyIcon     = rowView.findViewById(R.id.commentButton);
            ImageView shareIcon     = rowView.findViewById(R.id.repostButton);
            TextView likeCountView  = rowView.findViewById(R.id.likeCount);
            TextView replyCountView = rowView.findViewById(R.id.commentCount);
            TextView readCountView  = rowView.findViewById(R.id.repostCount);

            // isBlocked parses this string back to a long, so the same id is compared.
            String userIdStr = String.valueOf(message.userId);
            final MessageActivity outer = MessageActivity.this;

            if (!MessageActivity.isBlocked(outer, userIdStr)) {
                // Populate views
                timeView.setText(message.time);
                nameView.setText(message.author);
                textView.setText(message.text);

                // Zero counts leave the layout's default text in place instead of printing 0.
                if (message.replyCount != 0) {
                    replyCountView.setText(String.valueOf(message.replyCount));
                }
                if (message.readCount != 0) {
                    readCountView.setText(String.valueOf(message.readCount));
                }

                if (message.likeCount != 0) {
                    likeCountView.setText(String.valueOf(message.likeCount));
                    // Requires a numeric message id, or parseInt throws. The liked marker is only
                    // checked when likeCount is nonzero, so a liked message with a count of 0
                    // keeps the plain icon.
                    int parsedId = Integer.parseInt(message.messageId);
                    int[] liked = outer.likedMessageIds;
                    if (liked != null) {
                        for (int x : liked) {
                            if (x == parsedId) {
                                likeIcon.setImageResource(R.drawable.ic_like3);
                                likeCountView.setTextColor(
                                        outer.getResources().getColor(R.color.color_sign_red));
                                break;
                            }
                        }
                    }
                }

                // Avatar
                if (!message.avatarKey.isEmpty()) {
                    // A name equal to string resource anonim_text never loads a server avatar; it
                    // always gets the generated letter avatar.
                    if (!message.author.equals(outer.getResources().getString(R.string.anonim_text))) {
                        // Real user avatar
                        String prefix = message.avatarKey.substring(0, 3);
                        // The first three characters of avatarKey are used as a folder, so keys
                        // need at least three characters. a.a receives serverUrl, the small-avatar
                        // path, that prefix and a slash, and the key plus .jpg are appended after
                        // it. An empty avatarKey leaves the avatar view at its layout default.
                        Picasso picasso = Picasso.get();
                        StringBuilder avatarUrl = new StringBuilder();
                        androidx.constraintlayout.core.dsl.a.a(avatarUrl, outer.serverUrl,
                                "images/users/avatars/small/", prefix, "/");
                        picasso.load(avatarUrl.append(message.avatarKey).append(".jpg").toString())
                                .transform(new CropCircleTransformation())
                                .into(avatarView, new Callback() {
                                    @Override public final void onSuccess() {}
                                    @Override public final void onError(Exception e) {
                                        // Fall back to a generated letter avatar
                                        Bitmap bmp = MessageActivity.createAvatarBitmap(
                                                MessageActivity.this, message.userId, message.author);
                                        avatarView.setImageBitmap(bmp);
                                    }
                                });
                    } else {
                        // The letter comes from the anonim_text string, while the background
                        // colour still comes from the message's userId.
                        String unknownUser = outer.getResources().getString(R.string.anonim_text);
                        Bitmap bmp = MessageActivity.createAvatarBitmap(outer, message.userId, unknownUser);
                        avatarView.setImageBitmap(bmp);
                    }
                }

                // Message image
                if (message.hasImage != 0) {
                    groupImage.setVisibility(View.VISIBLE);
                    // Needs a message id of at least 3 characters. The image URL uses the message's
                    // serverUrl as its base, not the activity's.
                    String groupPrefix = message.messageId.substring(0, 3);
                    Picasso picasso = Picasso.get();
                    StringBuilder imageUrl = new StringBuilder();
                    androidx.constraintlayout.core.dsl.a.a(imageUrl, message.serverUrl,
                            "images/groups/messages/small/", groupPrefix, "/");
                    // Failures are ignored by ImageLoadCallback, so the image view stays visible
                    // without a picture.
                    picasso.load(imageUrl.append(message.messageId).append(".jpg").toString())
                            .into(groupImage, new ImageLoadCallback());
                }

            } else {
                // Blocked user
                nameView.setText(outer.getResources().getString(R.string.blocked_message_text));
                // For blocked authors only the name is replaced; time and text keep the layout
                // defaults, and the reply, like and share icons are hidden while the menu and
                // avatar stay.
                replyIcon.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
            }

            // Message image click
            groupImage.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.cusview.a(1, this, message));

            // Avatar click
            avatarView.setOnClickListener(new MessageClickListener(this, message));

            // Username click
            nameView.setOnClickListener(new ReplyClickListener(this, message));

            // Menu click
            menuIcon.setOnClickListener(new com.yandex.div.core.view2.divs.d(1, this, message));

            // Like click
            likeIcon.setOnClickListener(new MessageItemClickListener(this, message, likeIcon, likeCountView));

            // Reply click
            replyIcon.setOnClickListener(new ClickDispatcher(0, this, message));

            // Text click
            textView.setOnClickListener(new MessageOpenCommentClickListener(this, message));

            // Share click
            shareIcon.setOnClickListener(new MessageShareClickListener(this, message));

            // Listeners are attached even on blocked rows, so taps on the name, avatar, text,
            // image or menu still reach their handlers.
            return (View) rowView;
        }
    }

    // Loads the messages around the current location
    public final class MessageLoader {

        public final OkHttpClient client = ApiClient.client;
        public final MessageActivity activity = MessageActivity.this;

        /**
         * Posts a multipart form with user id, location, radius, direction, message range and vip
         * status to load_messages.php and queues it on the shared client, so it runs off the main
         * thread; MessagesCallback receives the response along with this loader. messagesLoaded is
         * set first, so it reads true while the request is in flight and also if it fails.
         */
        public static void requestMessages(MessageLoader loader) {
            final MessageActivity activity = loader.outer();
            activity.messagesLoaded = true;

            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            form.addFormDataPart("id", activity.getAppUserId());
            // A null latitude or longitude goes out as the text null, because String.valueOf on a
            // null object reference returns that string.
            form.addFormDataPart("lat", String.valueOf(activity.latitude));
            form.addFormDataPart("lon", String.valueOf(activity.longitude));
            form.addFormDataPart("radius", String.valueOf(activity.searchRadius));
            form.addFormDataPart("up_or_down", String.valueOf(activity.loadDirection));
            form.addFormDataPart("start_message", String.valueOf(activity.startMessage));
            form.addFormDataPart("end_message", String.valueOf(activity.endMessage));
            form.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = form.build();

            Request.Builder builder = new Request.Builder();
            // a.b receives the server URL, the script path, the builder and the form; the Request
            // it returns is the one queued below.
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "cities/messages/load_messages.php", builder, formBody);

            loader.client.newCall(request).enqueue(new MessagesCallback(loader));
        }

        /**
         * Returns the enclosing activity, which is how the static requestMessages reaches it.
         */
        private MessageActivity outer() {
            return MessageActivity.this;
        }
    }

    /**
     * Holds the shared OkHttp client and the enclosing activity; it has no methods of its own.
     */
    public final class ClientHolder {
        public final OkHttpClient client = ApiClient.client;
        public final MessageActivity activity = MessageActivity.this;
    }

    public final class DeleteMessageTask {

        public final OkHttpClient client = ApiClient.client;
        public final MessageActivity activity = MessageActivity.this;

        /**
         * Sends delete_message.php the current user id, selectedMessageId and vip status;
         * selectedMessageId must be set first. MessageResponseCallback receives the result.
         */
        public static void deleteMessage(DeleteMessageTask task) {
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            MessageActivity activity = task.outer();
            form.addFormDataPart("user_id", activity.getAppUserId());
            form.addFormDataPart("message_id", activity.selectedMessageId);
            form.addFormDataPart("vip_status", String.valueOf(activity.vipStatus));
            MultipartBody formBody = form.build();

            Request.Builder builder = new Request.Builder();
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "cities/messages/delete_message.php", builder, formBody);

            task.client.newCall(request).enqueue(new MessageResponseCallback(task));
        }

        private MessageActivity outer() {
            return MessageActivity.this;
        }
    }

    public final class ApiClientHolder {
        public final OkHttpClient client = ApiClient.client;
        public final MessageActivity activity = MessageActivity.this;
    }

    // ----------------------------------------------------------------
    // Like (action 1) or unlike a message
    // ----------------------------------------------------------------
    public static void likeMessage(MessageActivity activity, int action, String messageId) {
        // Stored before either branch runs, so likeMessageId always holds the most recent id
        // passed in, whether liked or unliked.
        activity.likeMessageId = messageId;

        // Only action 1 likes; any other value, including 0 or negatives, unlikes. Both branches
        // send the same three fields, differ only in the script path, and hand the result to
        // EmptyCallback.
        if (action == 1) {
            // Like
            OkHttpClient client = ApiClient.client;
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            form.addFormDataPart("user_id", activity.getAppUserId());
            form.addFormDataPart("message_id", activity.likeMessageId);
            form.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = form.build();

            Request.Builder builder = new Request.Builder();
            client.newCall(androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "cities/messages/like_message.php", builder, formBody)).enqueue(new EmptyCallback());
        } else {
            // Unlike
            OkHttpClient client = ApiClient.client;
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            form.addFormDataPart("user_id", activity.getAppUserId());
            form.addFormDataPart("message_id", activity.likeMessageId);
            form.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = form.build();

            Request.Builder builder = new Request.Builder();
            client.newCall(androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "cities/messages/unlike_message.php", builder, formBody)).enqueue(new EmptyCallback());
        }
    }

    // ----------------------------------------------------------------
    // Dynamic link for sharing a message
    // ----------------------------------------------------------------
    public static Uri buildShareLink(String messageId) {
        // The store URL carries a share referrer, and the result of h.a for "&msgid=" and the id
        // is appended to it.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=police.speed.gps.antiradar&referrer=utm_source%3Dshare_message"
                + androidx.browser.trusted.h.a("&msgid=", messageId));
        // buildDynamicLink assembles the long link on the device from the domain prefix, deep link
        // and Android package, without a network call.
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(uri)
                .setDomainUriPrefix("https://links.example/")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("police.speed.gps.antiradar").build());
        return builder.buildDynamicLink().getUri();
    }

    /**
     * Opens the own profile or the profile of another user.
     */
    public static void openProfile(MessageActivity activity, String userIdStr) {
        // Compared as strings, so the id must match getAppUserId character for character; a match
        // opens the user's own profile without a user_id extra.
        if (userIdStr.equals(activity.getAppUserId())) {
            Intent intent = new Intent(activity.context, MyProfileActivity.class);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, OtherProfileActivity.class);
            intent.putExtra("user_id", userIdStr);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        }
    }

    /**
     * Plays at 0.12 volume on both channels, priority 1, no loop, normal rate; nothing happens
     * while soundEnabled is false.
     */
    public final void playClickSound() {
        if (this.soundEnabled) {
            this.soundPool.play(this.clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    public final void showError(final String message) {
        // Runs the work on the UI thread, so it can be called from OkHttp callbacks, which run on
        // background threads.
        runOnUiThread(new s9(6, this, message));
    }

    /** Hides the spinner and shares the message text with its short link ("" when none came). */
    public final void shareLink(String link) {
        this.progressBar.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, this.statusText + "\n" + link);
        // A null chooser title still shows the system chooser rather than picking a default app.
        startActivity(Intent.createChooser(intent, null));
    }

    public final void reloadMessages() {
        // Posts its runnable to the UI thread, so callers on any thread can use it; onResume and
        // loadBlockedUsers call it after changing state that affects the rows.
        runOnUiThread(new androidx.media3.exoplayer.offline.d(this, 8));
    }

    // ----------------------------------------------------------------
    // Load blocked users
    // ----------------------------------------------------------------
    public final void loadBlockedUsers() {
        // Runs only when the blockuserid key exists; when the key is absent the previous array
        // stays and no reload happens. Each entry must parse as a long, or parseLong throws.
        if (this.preferences.contains("blockuserid")) {
            Set<String> blocked = this.preferences.getStringSet("blockuserid", new HashSet());
            this.blockedUserIds = new long[blocked.size()];
            int idx = 0;
            Iterator it = blocked.iterator();
            while (it.hasNext()) {
                this.blockedUserIds[idx] = Long.parseLong((String) it.next());
                idx++;
            }
            reloadMessages();
        }
    }

    // ----------------------------------------------------------------
    // Load liked message IDs
    // ----------------------------------------------------------------
    public final void loadLikedMessages() {
        // Same pattern as loadBlockedUsers but parses ints and does not reload, so new likes show
        // only when getView next draws the rows.
        if (this.preferences.contains("mesidlike")) {
            Set<String> liked = this.preferences.getStringSet("mesidlike", new HashSet());
            this.likedMessageIds = new int[liked.size()];
            int idx = 0;
            Iterator it = liked.iterator();
            while (it.hasNext()) {
                this.likedMessageIds[idx] = Integer.parseInt((String) it.next());
                idx++;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.message_activity);
        // Later intents, dialogs and the ad loader all use context, so it is assigned before any
        // of them.
        this.context = this;
        this.headerView = findViewById(R.id.message_activity_root);

        // Test device hashes
        this.testDeviceIds.add("BB092ECD0D384CED235E7DF1BD8AC5B3");
        // The same five strings are compared literally in the ad unit check further down.
        this.testDeviceIds.add("9729EDCC4CB1188147F5E749A8836593");
        this.testDeviceIds.add("FB57D59EC73BCA0ACE8CFBDC0196033C");
        this.testDeviceIds.add("F226446FCD7F4A690D630C6254CE4AD2");
        this.testDeviceIds.add("8F56EC18614C87B507CE50950403C6D2");

        getWindow().addFlags(128); // keep screen on

        new Thread(new com.google.android.exoplayer2.source.d0(this, 6)).start();

        Intent intent = getIntent();
        // Defaults are server 1 and paystatus 0; lat and lon may be null when the extras are
        // absent.
        this.server = intent.getIntExtra("server", 1);
        this.latitude = intent.getStringExtra("lat");
        this.longitude = intent.getStringExtra("lon");
        int paystatus = intent.getIntExtra("paystatus", 0);

        // Server URL selection
        String firstServerUrl = getResources().getString(R.string.main_server_url);
        String secondServerUrl = getResources().getString(R.string.second_server_url);
        // Only server values 1 and 2 select a URL.
        if (this.server == 1) this.serverUrl = firstServerUrl;
        else if (this.server == 2) this.serverUrl = secondServerUrl;

        // ListView + Adapter
        this.listView = findViewById(R.id.lvMain);
        this.adapter = new MessageAdapter(this);

        // Header with tabs and seek bar
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_message_activity, this.listView, false);
        // Added as a non-selectable header, so it takes list position 0 and message positions in
        // the ListView shift by one.
        this.listView.addHeaderView(header, null, false);

        this.tabLayout = header.findViewById(R.id.slidingTabs);
        this.seekBar = header.findViewById(R.id.seekBar);
        this.button = findViewById(R.id.addMessageChat);
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);

        this.firstTab = this.tabLayout.getTabAt(0);
        TabLayout.Tab secondTab = this.tabLayout.getTabAt(1);
        secondTab.setCustomView(LayoutInflater.from(secondTab.view.getContext())
                .inflate(R.layout.vip_tab, secondTab.view, false));

        // Paid user check
        if (paystatus == 1) {
            // Setting both flags is what makes the ad condition below false for paid users.
            this.isPaid = true;
            this.adsDisabled = true;
            this.adsHidden = true;
        }

        // Ads are requested only when the default locale string is exactly ru_RU; for example
        // ru_RU passes while ru or ru_UA does not.
        if (!this.adsDisabled || !this.adsHidden) {
            String currentLocale = Locale.getDefault().toString();
            if (currentLocale.equals("ru_RU")) {
                new AdRequest.Builder().build();
                String adUnitId;
                // Test devices get the demo ad unit
                if (!UserIdProvider.getStoredUserId(this.context).equals("9729EDCC4CB1188147F5E749A8836593")
                        && !UserIdProvider.getStoredUserId(this.context).equals("FB57D59EC73BCA0ACE8CFBDC0196033C")
                        && !UserIdProvider.getStoredUserId(this.context).equals("8F56EC18614C87B507CE50950403C6D2")
                        && !UserIdProvider.getStoredUserId(this.context).equals("BB092ECD0D384CED235E7DF1BD8AC5B3")
                        && !UserIdProvider.getStoredUserId(this.context).equals("F226446FCD7F4A690D630C6254CE4AD2")) {
                    adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
                } else {
                    adUnitId = "demo-rewarded-yandex";
                }
                // The load result is reported to RewardedAdListener, which gets this activity.
                RewardedAdLoader adLoader = new RewardedAdLoader(this.context);
                adLoader.setAdLoadListener(new RewardedAdListener(this));
                adLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
            }
        }
        // SoundPool
        this.soundPool = new SoundPool.Builder()
                .build();
        // Registered before load is called, so the listener is in place when the click sound
        // finishes loading.
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this));
        this.clickSoundId = this.soundPool.load(this, R.raw.click, 1);

        // Tab listener
        TabLayout tabs = this.tabLayout;
        TabSelectedListener tabListener = new TabSelectedListener(this);
        tabs.addOnTabSelectedListener(tabListener);

        // SeekBar listener
        this.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

        // Scroll listener (pagination)
        this.listView.setOnScrollListener(new MessageScrollListener(this));

        // Button click
        this.button.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.d(this, 2));

        // Load messages
        if (!this.messagesLoaded) {
            // The first request goes out immediately with the intent's location, radius 2 and
            // direction 0.
            MessageLoader.requestMessages(new MessageLoader());
        }

        // Activity result launcher
        this.activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new androidx.media3.common.h1(this)
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on every resume, so a sign-in made on another screen is picked up.
        this.account = GoogleSignIn.getLastSignedInAccount(this);
        // Each flag is cleared before its work runs, so it fires once per raise; several raised
        // together can cause more than one reload in a single resume.
        if (this.needsReload) {
            this.needsReload = false;
            // Direction 2 blocks this reload; any other value is forced to 1 first.
            if (this.loadDirection != 2) {
                this.loadDirection = 1;
                this.progressBar.setVisibility(View.VISIBLE);
                reloadMessages();
            }
        }
        if (this.needsBlockRefresh) {
            this.needsBlockRefresh = false;
            loadBlockedUsers();
        }
        if (this.needsReloadAfterCreate) {
            this.needsReloadAfterCreate = false;
            this.progressBar.setVisibility(View.VISIBLE);
            reloadMessages();
        }
        if (this.needsMessageRefresh) {
            this.needsMessageRefresh = false;
            loadLikedMessages();
            loadBlockedUsers();
        }
        if (needsTermsCheck) {
            needsTermsCheck = false;
            // The dialog shows unless termsofuse is stored as exactly 1; a missing key or any
            // other value counts as not accepted.
            if (!preferences.contains("termsofuse") ||
                    preferences.getInt("termsofuse", 0) != 1) {
                showTermsDialog();
            }
        }
    }

    public static boolean isBlocked(MessageActivity activity, String userIdStr) {
        // The id must be numeric, or parseLong throws. A null array returns false; otherwise a
        // linear scan stops at the first match.
        long userId = Long.parseLong(userIdStr);
        long[] blocked = activity.blockedUserIds;
        if (blocked != null) {
            for (long id : blocked) {
                if (id == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----------------------------------------------------------------
    // Create avatar Bitmap with the first letter of the name
    // ----------------------------------------------------------------
    public static Bitmap createAvatarBitmap(MessageActivity activity, long userId, String name) {
        // name must be non-empty, or substring throws.
        String firstLetter = name.substring(0, 1);
        // A 200 by 200 bitmap; the circle of radius 100 centred at 100,100 fills it edge to edge.
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(activity.getResources().getColor(R.color.color_sign_red));

        // Background color derived from last 5 digits of userId, reversed
        String s = String.valueOf(userId);
        // Ids with fewer than five digits use a fixed nine-digit string instead, so every short id
        // gets the same colour.
        if (s.length() < 5) s = "230392230";
        String last5 = s.substring(s.length() - 5);
        StringBuilder reversed = new StringBuilder();
        reversed.append(last5).reverse();
        String reversedStr = reversed.toString();
        // Only the first five slots are filled, since reversedStr always has five digits; the
        // remaining zeros are never read.
        String[] chars = {"0", "0", "0", "0", "0", "0", "0", "0"};
        char[] chars1 = reversedStr.toCharArray();
        for (int i = 0; i < chars1.length; i++) {
            chars[i] = String.valueOf(chars1[i]);
        }
        // Example: userId 1234567 gives last5 34567, reversed 76543, so red = 76*2+50 = 202, green
        // = 54*2+50 = 158, and blue from 374 is 798 & 0xFF = 30. Red and green stay within 50 to
        // 248, so they need no mask.
        int red   = Integer.parseInt(chars[0] + chars[1]) * 2 + 50;
        int green = Integer.parseInt(chars[2] + chars[3]) * 2 + 50;
        // Blue joins the 5th, 1st and 4th reversed digits into a three-digit number and keeps its
        // low eight bits.
        int blue  = (Integer.parseInt(chars[4] + chars[0] + chars[3]) * 2 + 50) & 0xFF;
        paint.setColor(Color.argb(255, red, green, blue));
        canvas.drawCircle(100.0F, 100.0F, 100.0F, paint);

        // Draw first letter
        Paint textPaint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        textPaint.setColor(-1);
        textPaint.setTextSize(110.0F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        int x = canvas.getWidth() / 2;
        float textHeight = textPaint.descent() + textPaint.ascent();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centres the glyph; for example ascent -100 and descent 30 give y = 100
        // + 35 = 135.
        int y = (int)((float)(canvas.getHeight() / 2) - textHeight / 2.0F);
        canvas.drawText(firstLetter, (float) x, (float) y, textPaint);
        return bmp;
    }

    @Override
    public final void onBackPressed() {
        // The click sound is started before finish, so it can still be heard as the screen closes.
        playClickSound();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the shared static list keeps rows from carrying over to the next instance; the
        // adapter is then set on the list view again.
        if (messages != null) {
            messages.clear();
            listView.setAdapter(adapter);
        }
        final RewardedAd rewarded = rewardedAd;
        if (rewarded != null) {
            // Detaching the listener before dropping the reference stops ad events from reaching
            // this destroyed activity.
            rewarded.setAdEventListener(null);
            rewardedAd = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public final String getAppUserId() {
        // Read through the content resolver on every call rather than cached.
        return UserIdProvider.getUserIdFromResolver(getContentResolver());
    }

    // ----------------------------------------------------------------
    // Starts CreateMessageActivity
    // ----------------------------------------------------------------
    public final void openCreateMessage() {
        playClickSound();
        Intent intent = new Intent(this.context, CreateMessageActivity.class);
        intent.putExtra("server", this.server);
        // Null coordinates are passed on as the text null.
        intent.putExtra("lat", String.valueOf(this.latitude));
        intent.putExtra("lon", String.valueOf(this.longitude));
        intent.putExtra("userName", this.userName);
        intent.putExtra("vipstatus", this.vipStatus);
        // Raised before the screen starts, so the next onResume reloads the list.
        this.needsReloadAfterCreate = true;
        startActivity(intent);
    }

    // ----------------------------------------------------------------
    // Terms of use dialog
    // ----------------------------------------------------------------
    public final void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View layout = View.inflate(this.context, R.layout.dialog_user_agreement, null);
        CheckBox checkbox = layout.findViewById(R.id.checkAgreement);
        TextView btnDetails = layout.findViewById(R.id.button);
        builder.setView(layout);
        builder.setTitle(R.string.title_terms_of_use)
               .setMessage(R.string.alert_terms_of_use)
               .setPositiveButton(R.string.ok_button_text, new NoOpDialogListener2())
               .setNegativeButton(R.string.cancel_button_text, new MessageDialogDismissListener(0));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnDetails.setOnClickListener(new TermsDialogClickListener(this, alertDialog, 0));
        // getButton can return the positive button only after show(), so both listeners are
        // attached after the dialog is displayed. This replaces the default OK handler, which
        // would close the dialog; TermsCheckboxClickListener gets the checkbox and the dialog, and
        // the details link's listener gets the dialog too.
        alertDialog.getButton(-1).setOnClickListener(new TermsCheckboxClickListener(this, checkbox, alertDialog, 0));
    }
}
