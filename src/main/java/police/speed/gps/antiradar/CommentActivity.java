/*
 * Shows one message as a list header with its comments below, fetched by multipart POSTs to one of
 * two base URLs chosen by the "server" intent extra. onCreate wires the header views, then starts
 * one request for the message and one for the first page of comments, and scrolling requests more
 * pages. Fields such as userName, likeCount and createdTime hold the header message, which
 * updateViews draws, while the static comments list backs the adapter's rows. Blocked authors and
 * liked ids live in SharedPreferences string sets, and the load methods copy them into arrays that
 * isBlocked and the row and header code consult. Like and unlike calls post to the server and
 * leave their responses to callbacks.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.z8;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.inmobi.media.sg_2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class CommentActivity extends AppCompatActivity{

    public ListView listView;
    public CommentAdapter adapter;
    /**
     * Static, so one list is shared by every instance of this screen. The adapter is built on this
     * exact list, so rows reflect whatever it holds when the list view redraws.
     */
    public static final ArrayList<Comment> comments = new ArrayList<>();
    /**
     * userId and userName belong to the header message's author, while commentId and targetId keep
     * the id of the last like or unlike request.
     */
    public String userId, userName, vipStatus, messageId, messageText, tempText, commentId, targetId, serverUrl, tempString, imageUrl, imageBaseUrl, replyText;
    public SharedPreferences prefs;
    /**
     * loadDirection and endCommentId are sent as the paging parameters up_or_down and
     * end_comment_id. nextPage equal to 0 stops the scroll listener from asking for more pages.
     */
    public int loadDirection = 0, hasImage, likeCount, replyCount, endCommentId, nextPage, server, commentCount;
    /**
     * Stays null until loadBlockedUsers finds the "blockuserid" key, and isBlocked treats null as
     * nothing blocked.
     */
    public long[] blockedIds;
    public long serverTime, createdTime;
    /**
     * Each array stays null until its load method finds the matching preference key. The like
     * checks skip a null array, so nothing is then shown as liked.
     */
    public int[] commentLikeIds, messageLikeIds;
    public TextView timeView, nameView, messageView, likeCountView, replyCountView;
    public ImageView avatarView, photoView, messageImageView, likeIconView, dislikeIconView;
    public Button replyButton, actionButton;
    /**
     * refreshProfile, ready and resumeRefresh are one-shot flags that onResume reads and resets.
     * loading is true while a comment page request is pending, and soundEnabled turns true once
     * the click sample has loaded.
     */
    public boolean refreshProfile, ready, loading, resumeRefresh, soundEnabled, blocked;
    public GoogleSignInAccount account;
    public CommentActivity activity;
    public ProgressBar progressBar;
    public View rootView;
    public EditText replyInput;
    public SoundPool soundPool;
    public int soundId;

    @Override
    public final void onBackPressed() {
        // The click plays before finish(), and it is silent until the sound pool reports the
        // sample as loaded.
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_comments);
        // Kept so inner classes and listeners can pass this activity as a Context.
        activity = this;
        rootView = findViewById(R.id.llMain);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Runs on a separate thread so onCreate does not wait for it.
        Thread t = new Thread(new com.applovin.impl.sdk.b0(this, 5));
        t.start();
        Intent intent = getIntent();
        // Defaults to 1. Only 1 and 2 pick a base URL, so any other value leaves serverUrl
        // unassigned.
        server = intent.getIntExtra("server", 1);
        String baseUrl1 = getResources().getString(R.string.baseurl1);
        String baseUrl2 = getResources().getString(R.string.baseurl2);
        if (server == 1){
            serverUrl = baseUrl1;
        }
        else if (server == 2){
            serverUrl = baseUrl2;
        }
        // Must be a decimal int string, because updateViews parses it with Integer.parseInt when
        // the message has likes.
        messageId = intent.getStringExtra("messageid");
        vipStatus = intent.getStringExtra("vipstatus");
        listView = findViewById(R.id.lvMain);
        adapter = new CommentAdapter(activity);
        View headerView = getLayoutInflater().inflate(R.layout.item_message, listView, false);
        // The message is added as a header with no data and not selectable. ListView then wraps
        // the adapter, so its positions count the header before the first comment.
        listView.addHeaderView(headerView, null, false);
        timeView = headerView.findViewById(R.id.time);
        nameView = headerView.findViewById(R.id.name);
        messageView = headerView.findViewById(R.id.message);
        avatarView = headerView.findViewById(R.id.imageView);
        replyButton = headerView.findViewById(R.id.replybutton);
        // Found in the activity layout, not in the header like the views around it.
        actionButton = findViewById(R.id.actionbutton);
        photoView = headerView.findViewById(R.id.photoview);
        messageImageView = headerView.findViewById(R.id.messageimage);
        progressBar = findViewById(R.id.progressBar);
        // The spinner starts visible. shareLink is one of the places that hides it again.
        progressBar.setVisibility(View.VISIBLE);
        likeIconView = headerView.findViewById(R.id.likeimage);
        dislikeIconView = headerView.findViewById(R.id.dislikeiamge);
        likeCountView = headerView.findViewById(R.id.likecount);
        replyCountView = headerView.findViewById(R.id.replycount);
        MessageLoader messageLoader = new MessageLoader();
        // The loader passes itself in, and loadMessage reads its client and activity from that
        // argument.
        messageLoader.loadMessage(messageLoader);
        soundPool = new SoundPool.Builder().build();
        // Loading is asynchronous, so playClickSound stays silent until this callback runs. The
        // load status is not checked.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundEnabled = true;
            }
        });
        soundId = soundPool.load(this, R.raw.click, 1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more comments once the list has been scrolled far enough
                if (totalItemCount > 29 && firstVisibleItem > 11 && !loading && nextPage != 0){
                    // Examples: 35 rows with row 12 first on screen start a load, and 25 rows
                    // never do. onScroll fires many times during one gesture, so the loading flag
                    // keeps these from stacking into duplicate requests.
                    loadDirection = 1;
                    CommentLoader loader = new CommentLoader();
                    loader.loadComments(loader);
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        CommentLoader commentLoader = new CommentLoader();
        // The first page goes out with loadDirection 0 and endCommentId 0, in parallel with the
        // message request above.
        commentLoader.loadComments(commentLoader);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // The pool's native resources are freed here. Later calls to playClickSound would play on
        // a released pool.
        soundPool.release();
        if (comments != null){
            // Clearing the static list keeps the next opening of this screen from starting with
            // these comments.
            comments.clear();
            listView.setAdapter(adapter);
        }
    }

    /**
     * Posts user_id, message_id and vip_status to the single-message endpoint on the shared
     * ApiClient client. OkHttp runs the enqueued callback on a background thread, not the UI
     * thread.
     */
    public final class MessageLoader {
        public final OkHttpClient client = ApiClient.client;
        public final CommentActivity activity = CommentActivity.this;

        public void loadMessage(MessageLoader loader) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            CommentActivity activity = loader.activity();
            builder.addFormDataPart("user_id", activity.getAppUserId());
            builder.addFormDataPart("message_id", String.valueOf(activity.messageId));
            builder.addFormDataPart("vip_status", activity.vipStatus);
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(activity.serverUrl + "cities/messages/load_one_message.php")
                    .post(body)
                    .build();
            // enqueue returns at once. The response is handled by CommentRefreshCallback, which
            // receives this loader.
            loader.client.newCall(request).enqueue(new CommentRefreshCallback(loader));
        }

        private CommentActivity activity() {
            return CommentActivity.this;
        }
    }

    /**
     * Requests one page of comments for messageId. The response goes to CommentListCallback, which
     * receives this loader.
     */
    public final class CommentLoader {
        public final OkHttpClient client = ApiClient.client;
        public final CommentActivity activity = CommentActivity.this;

        public void loadComments(CommentLoader loader) {
            CommentActivity activity = loader.activity();
            // Set before the request is built, so the scroll listener cannot start a second page
            // while this one is pending.
            activity.loading = true;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", activity.getAppUserId());
            builder.addFormDataPart("message_id", activity.messageId);
            // loadDirection is sent as up_or_down and endCommentId as the cursor. The first call
            // in onCreate sends 0 for both.
            builder.addFormDataPart("up_or_down", String.valueOf(activity.loadDirection));
            builder.addFormDataPart("end_comment_id", String.valueOf(activity.endCommentId));
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(activity.serverUrl + "cities/comments/load_comments.php")
                    .post(body)
                    .build();
            loader.client.newCall(request).enqueue(new CommentListCallback(loader));
        }

        private CommentActivity activity() {
            return CommentActivity.this;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on every resume, so a sign-in or sign-out made on another screen shows up
        // here.
        account = GoogleSignIn.getLastSignedInAccount(this);
        // The message is reloaded with the spinner showing, and resumeRefresh is cleared first so
        // it happens once per request.
        if(resumeRefresh){
            resumeRefresh = false;
            progressBar.setVisibility(View.VISIBLE);
            MessageLoader loader = new MessageLoader();
            loader.loadMessage(loader);
        }
        if (ready) {
            ready = false;
            // A missing key and any stored value other than 1 both bring up the terms dialog,
            // because getInt defaults to 0.
            if (!prefs.contains("termsofuse") || prefs.getInt("termsofuse", 0) != 1){
                showTermsDialog();
            }
        }
        // openProfile sets this flag before opening another user's profile. Coming back then
        // re-reads the blocked set and redraws the header.
        if (refreshProfile){
            refreshProfile = false;
            loadBlockedUsers(false);
        }
    }

    /**
     * Appends a referrer and the msgid parameter to the store URL, then wraps it as a Firebase
     * Dynamic Link under a fixed domain prefix. buildDynamicLink builds the long link on the
     * device without a network call, and the result is returned as a Uri.
     */
    public static Uri buildShareUri(String messageId) {
        String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.antiradar";
        String referrerUrl = "&referrer=utm_source%3Dshare_message";
        Uri longLink = Uri.parse(playStoreUrl + referrerUrl + "&msgid=" + messageId);
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(longLink)
                .setDomainUriPrefix("https://share-links.example/")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.example.antiradar")
                                .build()
                );
        return shortLinkBuilder.buildDynamicLink().getUri();
    }

    /**
     * Holds the shared ApiClient client and the enclosing activity. The five holders that follow
     * have the same shape.
     */
    public final class ClientHolderD {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderD() {
            client = ApiClient.client;
        }
    }

    public final class ClientHolderE {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderE() {
            client = ApiClient.client;
        }
    }

    public final class ClientHolderF {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderF() {
            client = ApiClient.client;
        }
    }

    public final class ClientHolderJ {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderJ() {
            client = ApiClient.client;
        }
    }

    public final class ClientHolderK {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderK() {
            client = ApiClient.client;
        }
    }

    public final class ClientHolderL {
        public final OkHttpClient client;
        public final CommentActivity activity = CommentActivity.this;

        public ClientHolderL() {
            client = ApiClient.client;
        }
    }

    /**
     * Adds the id to the stored blocked set, creating the set if the key is absent. Then it
     * rebuilds blockedIds and redraws the header. A duplicate id leaves the set unchanged.
     */
    public final void blockUser(String id) {
        if (prefs.contains("blockuserid")) {
            Set<String> blockedUserIds = prefs.getStringSet("blockuserid", new HashSet<String>());
            Objects.requireNonNull(blockedUserIds);
            // The set returned by getStringSet must not be modified, so a copy is edited and
            // written back.
            HashSet<String> updatedIds = new HashSet<>(blockedUserIds);
            updatedIds.add(id);
            // apply() updates the in-memory preferences at once, so the loadBlockedUsers call
            // below already sees the new id.
            prefs.edit().putStringSet("blockuserid", updatedIds).apply();
        } else {
            HashSet<String> updatedIds = new HashSet<>();
            updatedIds.add(id);
            prefs.edit().putStringSet("blockuserid", updatedIds).apply();
        }
        // Called with false, so it also redraws the header. It touches views, so it must run on
        // the main thread.
        loadBlockedUsers(false);
    }

    /**
     * Does nothing when no blocked set has been saved. Removing an id that isn't in the set still
     * rewrites the set and triggers a redraw.
     */
    public final void unblockUser(String id) {
        if (prefs.contains("blockuserid")) {
            Set<String> blockedUserIds = prefs.getStringSet("blockuserid", new HashSet<String>());
            Objects.requireNonNull(blockedUserIds);
            HashSet<String> updatedIds = new HashSet<>(blockedUserIds);
            updatedIds.remove(id);
            prefs.edit().putStringSet("blockuserid", updatedIds).apply();
            loadBlockedUsers(false);
        }
    }

    public final boolean isBlocked(String id) {
        // The id must be a decimal long, or parseLong throws. An empty string is not one.
        long userId = Long.parseLong(id);
        if (blockedIds != null) {
            // A linear scan over the cached array. It does not read SharedPreferences, so it only
            // sees ids loaded by the last loadBlockedUsers call.
            for (long b : blockedIds) {
                if (b == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getAppUserId() {
        // Looked up again on each call, so every request below re-reads it through the content
        // resolver.
        return UserIdProvider.getUserId(getContentResolver());
    }

    public final void openProfile(String userId) {
        // Opening your own profile does not set refreshProfile, so returning from it does not
        // reload the blocked list.
        if (userId.equals(getAppUserId())) {
            Intent intent = new Intent(activity, MyProfileActivity.class);
            intent.putExtra("server", server);
            startActivity(intent);
        } else {
            refreshProfile = true;
            Intent intent = new Intent(activity, OtherProfileActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", server);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds blockedIds from the stored string set. With async false it also redraws the header
     * and posts a task to the UI thread. When the key is missing nothing changes and the previous
     * array stays.
     */
    public final void loadBlockedUsers(boolean async) {
        if (prefs.contains("blockuserid")) {
            Set<String> blockedUserIds = prefs.getStringSet("blockuserid", new HashSet<String>());
            // An empty stored set gives a zero-length array, which isBlocked treats as no one
            // blocked.
            blockedIds = new long[blockedUserIds.size()];
            int index = 0;
            for (String id : blockedUserIds) {
                // Every stored id must parse as a long, or the rebuild throws partway through.
                blockedIds[index] = Long.parseLong(id);
                index++;
            }
            if (!async) {
                updateViews();
                // The header has just been redrawn, so the posted task runs with blocked already
                // updated.
                runOnUiThread(new z8(this, 8));
            }
        }
    }

    /**
     * Copies the "commidlike" set into commentLikeIds for the row liked-state check. Each entry
     * must parse as an int, and a missing key leaves the array as it was.
     */
    public final void loadCommentLikes() {
        if (prefs.contains("commidlike")) {
            Set<String> likeIds = prefs.getStringSet("commidlike", new HashSet<String>());
            commentLikeIds = new int[likeIds.size()];
            int index = 0;
            for (String id : likeIds) {
                commentLikeIds[index] = Integer.parseInt(id);
                index++;
            }
        }
    }

    /**
     * Action 1 posts to the like endpoint and any other value posts to unlike. Both send
     * vip_status, which the comment endpoints do not.
     */
    public final void setMessageLike(int action, String id) {
        // Stored in a field before the request is built, so the last id sent stays readable after
        // the call returns.
        this.commentId = id;
        if (action == 1) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", (getAppUserId()));
            builder.addFormDataPart("message_id", commentId);
            builder.addFormDataPart("vip_status", vipStatus);
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(serverUrl + "cities/messages/like_message.php")
                    .post(body)
                    .build();
            // The request is fire-and-forget here. The visible count and icon are not changed by
            // this method.
            ApiClient.client.newCall(request).enqueue(new EmptyCallback2());
        }
        else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", (getAppUserId()));
            builder.addFormDataPart("message_id", commentId);
            builder.addFormDataPart("vip_status", vipStatus);
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(serverUrl + "cities/messages/unlike_message.php")
                    .post(body)
                    .build();
            ApiClient.client.newCall(request).enqueue(new EmptyCallback());
        }
    }

    /**
     * Static and given the activity explicitly, it posts the comment id to like_comment when
     * action is 1 and to unlike_comment otherwise. The id is kept in activity.targetId.
     */
    public static void setCommentLike(CommentActivity activity, int action, String id) {
        activity.targetId = id;
        if (action == 1) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", activity.getAppUserId());
            builder.addFormDataPart("comment_id", activity.targetId);
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(activity.serverUrl + "cities/comments/like_comment.php")
                    .post(body)
                    .build();
            ApiClient.client.newCall(request).enqueue(new EmptyCallback());
        }
        else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", (activity.getAppUserId()));
            builder.addFormDataPart("comment_id", activity.targetId);
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url(activity.serverUrl + "cities/comments/unlike_comment.php")
                    .post(body)
                    .build();
            ApiClient.client.newCall(request).enqueue(new com.android.installreferrer.commons.a());
        }
    }

    /**
     * Same conversion as loadCommentLikes, but for the "mesidlike" set, which updateViews checks
     * against the header message id.
     */
    public final void loadMessageLikes() {
        if (prefs.contains("mesidlike")) {
            Set<String> likeIds = prefs.getStringSet("mesidlike", new HashSet<String>());
            messageLikeIds = new int[likeIds.size()];
            int index = 0;
            for (String id : likeIds) {
                messageLikeIds[index] = Integer.parseInt(id);
                index++;
            }
        }
    }

    /**
     * Redraws the header from the message fields, or shows the blocked-user text and a cancel icon
     * if the author is in blockedIds. Either way, the click listeners are attached again at the
     * end.
     */
    public final void updateViews() {
        // userId must hold a numeric id here, because isBlocked parses it as a long.
        if (!isBlocked(String.valueOf(userId))) {
            messageView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            likeIconView.setVisibility(View.VISIBLE);
            dislikeIconView.setVisibility(View.VISIBLE);
            blocked = false;
            // serverTime (server now) and createdTime (creation) are in seconds and the result is
            // in milliseconds, as in the lists: serverTime 160, createdTime 100 and a local clock of
            // 170000 ms give 170000 - 160000 + 100000 = 110000 ms.
            String timeString = formatTime(System.currentTimeMillis() - serverTime * 1000L + createdTime * 1000L);
            timeView.setText(timeString);
            // userName must not be null. An empty name shows the guest label instead.
            if (!userName.isEmpty()) {
                nameView.setText(userName);
            } else {
                nameView.setText(getResources().getString(R.string.guest));
            }
            messageView.setText(messageText);
            // A zero count leaves the count view with whatever text it already had rather than
            // showing "0".
            if (replyCount != 0) {
                replyCountView.setText(String.valueOf(replyCount));
            }
            // The orange liked icon appears only when the message has likes and its id is in
            // messageLikeIds. With zero likes the icon keeps its default even if the id is stored.
            if (likeCount != 0) {
                likeCountView.setText(String.valueOf(likeCount));
                int id = Integer.parseInt(messageId);
                if (messageLikeIds != null) {
                    for (int likeId : messageLikeIds) {
                        if (likeId == id) {
                            likeIconView.setImageResource(R.drawable.ic_thumb_up_orange);
                            likeCountView.setTextColor(getResources().getColor(R.color.tabtextcolor));
                            break;
                        }
                    }
                }
            }
            if (!userId.isEmpty()) {
                if (!userName.isEmpty()) {
                    // The first three characters of the author id name the avatar folder, so
                    // userId needs at least three characters. For id "123456" the path ends in
                    // "123/123456.jpg".
                    String folderId = userId.substring(0, 3);
                    Picasso.get().load(serverUrl + "images/users/avatars/small/" + folderId + "/" + userId + ".jpg")
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new CropCircleTransformation())
                            .into(photoView, new Callback() {
                                @Override
                                public void onSuccess() {
                                }
                                @Override
                                public void onError(Exception e) {
                                    // A failed download falls back to a drawn letter avatar,
                                    // coloured from the same id.
                                    photoView.setImageBitmap(createAvatarBitmap(userId, userName));
                                }
                            });
                } else {
                    // A nameless author gets a guest letter avatar with no network request. An
                    // empty userId leaves the photo untouched.
                    Bitmap avatar = createAvatarBitmap(userId, getResources().getString(R.string.guest));
                    photoView.setImageBitmap(avatar);
                }
            }
            if (hasImage != 0) {
                messageImageView.setVisibility(View.VISIBLE);
                // Loads from imageBaseUrl rather than serverUrl, so that field must be set before
                // a message with an image is drawn.
                Picasso.get().load(imageBaseUrl + "images/messages/small/" + messageId + ".jpg")
                        .into(messageImageView);
            }
        } else {
            // This branch blanks the texts but leaves the visibility of the like and dislike views
            // as it was.
            blocked = true;
            nameView.setText(getResources().getString(R.string.blocked_user));
            messageView.setText("");
            timeView.setText("");
            photoView.setImageResource(R.drawable.ic_action_cancel);
        }
        photoView.setOnClickListener(new CommentClickListener2(this));
        messageImageView.setOnClickListener(new ImageClickListener(this, 0));
        nameView.setOnClickListener(new CommentRefreshClickListener(this));
        avatarView.setOnClickListener(new MultiActionClickListener(this, 0));
        replyButton.setOnClickListener(new CloseActionClickListener(this, 0));
        actionButton.setOnClickListener(new CommentClickListener(this));
        likeIconView.setOnClickListener(new CommentLikeClickListener(this));
        dislikeIconView.setOnClickListener(new CommentLinkClickListener(this));
    }

    /**
     * Backed directly by the static comments list. Rows are inflated anew on every getView call
     * rather than reusing convertView, so each scroll rebuilds rows and restarts their avatar
     * loads.
     */
    public final class CommentAdapter extends ArrayAdapter<Comment> {
        public final CommentActivity activity = CommentActivity.this;

        public CommentAdapter(Context context) {
            super(context, R.layout.fragment_comments_item, comments);
        }

        @Override
        @NonNull
        @SuppressLint({"InflateParams", "ViewHolder"})
        public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
            Comment comment = getItem(position);
            @SuppressLint("ViewHolder") View listItem = LayoutInflater.from(getContext()).inflate(R.layout.fragment_comments_item,null);
            TextView time = listItem.findViewById(R.id.time);
            TextView name = listItem.findViewById(R.id.name);
            TextView message = listItem.findViewById(R.id.commenttext);
            ImageView avatar = listItem.findViewById(R.id.imageView);
            ImageView photo = listItem.findViewById(R.id.photoview);
            ImageView like = listItem.findViewById(R.id.likeimage);
            TextView likeCount = listItem.findViewById(R.id.likecount);
            // The block check is keyed on the author's userId, while the liked-state check below
            // parses the commentId as an int.
            if (!isBlocked(String.valueOf(comment.userId))) {
                time.setText(comment.time);
                String userName = comment.author;
                name.setText(userName);
                message.setText(comment.text);
                if (comment.likes != 0) {
                    likeCount.setText(String.valueOf(comment.likes));
                    // Parsed only when the comment has likes. commentId must then be an int
                    // string.
                    int id = Integer.parseInt(comment.commentId);
                    boolean found = false;
                    if (commentLikeIds != null) {
                        for (int likeId : commentLikeIds) {
                            if (likeId == id) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        like.setImageResource(R.drawable.ic_thumb_up_orange);
                        likeCount.setTextColor(getResources().getColor(R.color.tabtextcolor));
                    }
                }
                // An empty avatarKey leaves the photo at the layout default, with no download and
                // no letter avatar.
                String avatarUrl = comment.avatarKey;
                if (!avatarUrl.isEmpty()) {
                    // Guest rows are detected by comparing the author name with the localized
                    // guest string, so they never hit the network.
                    if (!userName.equals(getResources().getString(R.string.guest))) {
                        // Like the header, the first three characters name the folder, so the key
                        // needs at least three characters.
                        String imagePath = avatarUrl.substring(0, 3);
                        Picasso.get().load(serverUrl + "images/users/avatars/small/" + imagePath + "/" + avatarUrl + ".jpg")
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .transform(new CropCircleTransformation())
                                .into(photo, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // The fallback colour comes from the author's userId, not
                                        // from avatarKey, and the letter is the author's first
                                        // character.
                                        Bitmap bitmapAvatar = createAvatarBitmap(String.valueOf(comment.userId), comment.author);
                                        photo.setImageBitmap(bitmapAvatar);
                                    }
                                });
                    } else {
                        Bitmap bitmapAvatar = createAvatarBitmap(String.valueOf(comment.userId), getResources().getString(R.string.guest));
                        photo.setImageBitmap(bitmapAvatar);
                    }
                }
            } else {
                name.setText(getResources().getString(R.string.ref_blocked_user));
                time.setText("");
                message.setText("");
            }
            photo.setOnClickListener(new SwitchClickListener(0, this, comment));
            name.setOnClickListener(new FeedClickListener(0, this, comment));
            avatar.setOnClickListener(new ActionClickListener(0, this, comment));
            // The like listener gets the row's icon and count views, so it can update them in
            // place without a full redraw.
            like.setOnClickListener(new CommentLikeListener(this, comment, like, likeCount));
            return listItem;
        }
    }

    /**
     * One comment row as received. time is already a display string, and likes is the only field
     * that can change after construction.
     */
    public static final class Comment {
        public final String time;
        public final String author;
        public final String text;
        public final String commentId;
        public final long userId;
        public final String avatarKey;
        public int likes;

        public Comment(String time, String author, String text, String commentId, long userId, String avatarKey, int likes) {
            this.time = time;
            this.author = author;
            this.text = text;
            this.commentId = commentId;
            this.userId = userId;
            this.avatarKey = avatarKey;
            this.likes = likes;
        }
    }

    // Draws a round placeholder avatar with the name's first letter; the circle colour comes from the id's last digits.
    public final Bitmap createAvatarBitmap(String userId, String userName) {
        // userName must be at least one character long, or substring throws.
        String firstLetter = userName.substring(0, 1);
        int canvasWidth = 200;
        int canvasHeight = 200;
        String tempUserId = String.valueOf(userId);
        // Ids shorter than five characters are swapped for a fixed numeric string, so the
        // five-character tail below always exists.
        if (tempUserId.length() < 5) {
            tempUserId = "230392230";
        }
        Bitmap resultBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint tempPaint = new Paint();
        tempPaint.setFilterBitmap(true);
        tempPaint.setAntiAlias(true);
        // This colour is overwritten by the one computed from the id before anything is drawn.
        tempPaint.setColor(getResources().getColor(R.color.tabtextcolor));
        // Takes the last five characters of the id and reverses them into the first five slots;
        // slots 5 to 7 stay "0" and are never read. For id "123456789" the reversed tail is
        // "98765", giving red 98, green 76 and blue "5"+"9"+"6" = 596, and each channel becomes 50
        // plus twice that number, blue kept to its low eight bits. Those five characters must be
        // digits or parseInt throws.
        String result = tempUserId.substring(tempUserId.length() - 5);
        StringBuilder reversedUserId = new StringBuilder().append(result).reverse();
        String[] resultArray = {"0", "0", "0", "0", "0", "0", "0", "0"};
        char[] userIdCharArray = reversedUserId.toString().toCharArray();
        for (int i = 0; i < userIdCharArray.length; i++) {
            resultArray[i] = String.valueOf(userIdCharArray[i]);
        }
        int redValue = Integer.parseInt(resultArray[0] + resultArray[1]);
        int greenValue = Integer.parseInt(resultArray[2] + resultArray[3]);
        int blueValue = Integer.parseInt(resultArray[4] + resultArray[0] + resultArray[3]);
        // For id "123456789", red 98 gives 246, green 76 gives 202, and blue 596 gives 1242, which
        // the mask cuts to 218. Red and green top out at 248, so only blue can exceed 255.
        tempPaint.setColor(Color.argb(255, 50 + redValue * 2, 50 + greenValue * 2, (50 + blueValue * 2) & 0xFF));
        int radius = 100;
        // Radius 100 centred in the 200 by 200 bitmap fills it edge to edge. The corners stay
        // transparent.
        canvas.drawCircle((float)canvasWidth / 2, (float)canvasHeight / 2, radius, tempPaint);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        int textSize = 110;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textPaint.setTypeface(typeface);
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        int x = (canvas.getWidth() / 2);
        // ascent is negative, so this moves the baseline down to centre the glyph. Say ascent is
        // -100 and descent is 25: y is 100 - (25 - 100) / 2 = 137.
        int y = (int) ((canvas.getHeight() / 2) - (textPaint.descent() + textPaint.ascent()) / 2) ;
        canvas.drawText(firstLetter, x, y, textPaint);
        return resultBitmap;
    }

    /**
     * Chooses a label by comparing only the day-of-month numbers of now and the timestamp, and
     * only when the gap is under 172800000 ms, which is two days. Older times always get the full
     * date.
     */
    public final String formatTime(long time) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        String currentDay = dayFormat.format(System.currentTimeMillis());
        String timestampDay = dayFormat.format(time);
        String formattedTime = timeFormat.format(time);
        String fullDate = fullDateFormat.format(time);
        long timeDifference = System.currentTimeMillis() - time;
        // Across a month boundary the difference is negative, for example 1 - 31 = -30, so a time
        // from the previous evening falls through to the full date instead of "yesterday".
        int dayDiff = Integer.parseInt(currentDay) - Integer.parseInt(timestampDay);
        if (timeDifference < 172800000) {
            // A timestamp ahead of the local clock gives a negative gap, which also passes the
            // two-day test, so it can read "today" too.
            if (dayDiff == 0) {
                return getResources().getString(R.string.today) + " " + formattedTime;
            } else if (dayDiff == 1) {
                return getResources().getString(R.string.yesterday) + " " + formattedTime;
            } else {
                return fullDate + " " + getResources().getString(R.string.in) + " " + formattedTime;
            }
        } else {
            return fullDate + " " + getResources().getString(R.string.in) + " " + formattedTime;
        }
    }

    public final void showReplyDialog() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = View.inflate(activity, R.layout.dialog_reply, null);
        // Kept in a field so the send listener can read the typed reply after this method returns.
        replyInput = dialogView.findViewById(R.id.replytext);
        builder.setView(dialogView);
        builder.setMessage(R.string.menureply).setPositiveButton(R.string.send, new DialogConfirmClickListener(this, 0)).setNegativeButton(R.string.cancel, new CommentCancelClickListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
        try {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // The percentage is taken with integer division first. A 2340-pixel screen gives
                // 2340 / 100 = 23, times -15 = -345, which lifts the dialog 345 pixels above
                // centre.
                layoutParams.y = getResources().getDisplayMetrics().heightPixels / 100 * -15;
                dialog.getWindow().setAttributes(layoutParams);
            }
        } catch (NullPointerException ignored) {
        }
    }

    public final void showMessage(String message) {
        // Posts the work to the UI thread, so this can be called from OkHttp callback threads.
        runOnUiThread(new sg_2(4, this, message));
    }

    /** Hides the spinner and shares the message text with its short link ("" when none came). */
    public final void shareLink(String link) {
        progressBar.setVisibility(View.INVISIBLE);
        // Clears the loading flag as well, so the scroll listener can ask for pages again.
        loading = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is replyText, a newline and then the link, so an empty link leaves just the
        // text and a trailing newline.
        intent.putExtra(Intent.EXTRA_TEXT, replyText + "\n" + link);
        startActivity(Intent.createChooser(intent, null));
    }

    public final void showTermsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams") View dialogView = View.inflate(activity, R.layout.dialog_terms, null);
        final CheckBox checkBox = dialogView.findViewById(R.id.termscheck);
        final TextView textView = dialogView.findViewById(R.id.button);
        builder.setView(dialogView);
        builder.setTitle(R.string.adviser)
                .setMessage(R.string.terms_message)
                .setPositiveButton(R.string.send, new NoOpDialogListener())
                .setNegativeButton(R.string.cancel, new CancelDialogListener());
        final AlertDialog dialog = builder.create();
        // The dialog's buttons exist only after show(), so the getButton call below must come
        // after this line.
        dialog.show();
        // The text view inside the dialog layout gets its own listener, which is given the dialog.
        textView.setOnClickListener(new SwitchClickListener2(0, this, dialog));
        // The positive button gets its own listener so the dialog stays open until the terms are accepted
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CommentTermsClickListener(this, checkBox, dialog));
    }

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays at 0.12 volume on both channels, priority 1, with no loop and normal rate.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }
}
