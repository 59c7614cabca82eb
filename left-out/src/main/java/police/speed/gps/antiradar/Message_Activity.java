/*
 * Shows a location-based message feed: onCreate reads the server choice, coordinates and pay
 * status from the intent, builds the list with a header of tabs and a radius seek bar, starts
 * loading an ad unless the user has paid, and starts the first LoadMessagesTask. Each request is a
 * form POST to a script under serverUrl that carries the id from getUserId and vipStatus, and its
 * reply goes to the callback object passed with the call. The static messages list backs the
 * adapter, and getView checks every row against blockedUserIds and likedMessageIds, which are read
 * from preferences. Flags such as needsRefresh or needsTermsCheck are set elsewhere, and onResume
 * acts on each one once and then clears it.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.appcompat.widget.p2_2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.impl.mx1;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import t7.o0_2;

import listeners.ActivityResultHandler;
import listeners.AddMessageClickListener;
import listeners.AuthorClickListener;
import listeners.AvatarClickListener;
import listeners.CommentClickListener;
import listeners.LikeClickListener;
import listeners.MessageImageClickListener;
import listeners.MessageMenuClickListener;
import listeners.MessageTextClickListener;
import listeners.RadiusSeekBarListener;
import listeners.RepostClickListener;
import listeners.RewardedLoadListener;
import listeners.SoundLoadListener;
import listeners.TabSelectedListener;
import listeners.TermsAcceptListener;
import listeners.TermsButtonListener;
import listeners.TermsCancelListener;
import listeners.TermsOkListener;

public class Message_Activity extends androidx.appcompat.app.j_2 {

    /**
     * Selects serverUrl in onCreate (1 or 2, default 1 from the intent) and is passed on unchanged
     * as the "server" extra to the profile and new-message screens.
     */
    public int server;

    public ListView messageListView;
    public Toast toast;
    public MessageAdapter adapter;
    /**
     * Passed to New_Message_Activity as the "userName" extra.
     */
    public String userName = "";
    public boolean isPaidUser = false;
    public ProgressBar progressBar;

    /**
     * Sent as the "vip_status" form field with every load, delete, like and unlike request.
     */
    public String vipStatus = "0";

    /**
     * Set by the load callback in loadInterstitialAd and reset to null when loading fails;
     * showRewardAd shows a toast while it is null.
     */
    public k3.b_2 interstitialAd;

    /**
     * Used only on the useYandexAds path of showRewardAd; onDestroy detaches its event listener
     * and drops it.
     */
    public RewardedAd rewardedAd;

    public SoundPool soundPool;
    public int clickSoundId;
    /**
     * While false, playClickSound plays nothing.
     */
    public boolean soundEnabled;
    public Button addMessageButton;

    /**
     * Set in onCreate: true only for the exact locale string "ru_RU" when the user is not both
     * ad-free and paid. It decides which ad object showRewardAd uses.
     */
    public boolean useYandexAds;

    /**
     * Static, so all instances and the adapter share one list. It lasts beyond a single activity
     * until onDestroy clears it. It holds MessageItem objects even though it is declared as a raw
     * ArrayList.
     */
    public static final ArrayList messages = new ArrayList();

    public boolean hasAdFree;

    public int lastMessageId;
    /**
     * Must be set before DeleteMessageTask.deleteMessage runs, because that method sends it as
     * "message_id".
     */
    public String deleteMessageId;
    /**
     * Overwritten on every setMessageLike call with the id being liked or unliked.
     */
    public String likedMessageId;
    /**
     * Stays null until loadLikedMessages finds the "mesidlike" key. getView treats null as
     * "nothing liked".
     */
    public int[] likedMessageIds;
    public String serverUrl;
    public SeekBar radiusSeekBar;
    public String latitude;
    public String longitude;
    public TabLayout tabLayout;
    public TabLayout.g_2 firstTab;
    /**
     * Stays null until loadBlockedUsers finds the "blockuserid" key. getView hides the content of
     * rows whose author id is in this array.
     */
    public long[] blockedUserIds;
    public boolean hasPendingUpdate;
    public boolean needsRefresh;
    /**
     * Sent as "up_or_down". onResume sets it to 1 on a refresh unless it is already 2.
     */
    public int loadDirection;
    public boolean needsRedraw;
    /**
     * Set by loadMessages before the request goes out. onCreate checks it, so each instance starts
     * its first load only once.
     */
    public boolean messagesLoadStarted;
    public String pendingMessageText;
    public String pendingUserId;
    public androidx.activity.result.c_2 loginLauncher;
    /**
     * The four needs... flags are each cleared and acted on once in onResume.
     */
    public boolean needsBlockReload;
    public boolean needsMessagesReload;
    public boolean needsLikesReload;
    public boolean needsTermsCheck;
    public int pendingCount;
    public String pendingReplyId;
    /**
     * Sent as the "radius" form field; starts at 2.
     */
    public int searchRadius = 2;
    public int secondaryRadius = 2;
    /**
     * startMessageId and endMessageId are sent as "start_message" and "end_message", the message
     * range of a load.
     */
    public int startMessageId;
    public int endMessageId;
    
    
    // SharedPreferences and other fields
    public android.content.SharedPreferences preferences;
    public boolean isTrialActive;
    public boolean hasPaidAccess;
    public boolean hasVipStatus;
    public GoogleSignInAccount googleAccount;
    /**
     * Filled with fixed hash strings in onCreate and copied into the ad configuration by
     * loadInterstitialAd.
     */
    public final ArrayList testDeviceIds = new ArrayList();

    // Load messages from server
    public final class LoadMessagesTask {
        /**
         * Each task owns its own client instance, and that same object is passed twice to l8.s_2.a
         * when the call is built.
         */
        public final ec.w request = new ec.w();

        private Message_Activity outerActivity() {
            return Message_Activity.this;
        }

        // Load messages from server when location is available
        public static void loadMessages(LoadMessagesTask task) {
            Message_Activity activity = task.outerActivity();
            // Mark that messages load was called
            activity.messagesLoadStarted = true;
            ec.v_2.a_2 formBuilder = new ec.v_2.a_2();
            formBuilder.d(ec.v_2.g);

            formBuilder.b("id", activity.getUserId());
            formBuilder.b("lat", String.valueOf(activity.latitude));
            formBuilder.b("lon", String.valueOf(activity.longitude));
            formBuilder.b("radius", String.valueOf(activity.searchRadius));
            formBuilder.b("up_or_down", String.valueOf(activity.loadDirection));
            formBuilder.b("start_message", String.valueOf(activity.startMessageId));
            formBuilder.b("end_message", String.valueOf(activity.endMessageId));
            formBuilder.b("vip_status", activity.vipStatus);

            ec.v_2 formBody = formBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();

            // The request address is built from serverUrl and the script path. serverUrl stays
            // null when server was neither 1 nor 2.
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/messages/load_messages.php", requestBuilder);
            requestBuilder.c("POST", formBody);

            ec.y request = requestBuilder.a();
            // The reply goes to LoadMessagesCallback, which receives this task and so has access
            // to the activity.
            l8.s_2.a(task.request, task.request, request, false).e(new LoadMessagesCallback(task));
        }
    }

    public final class RequestHolder {
        public final ec.w request = new ec.w();
    }

    public final class ReplyHolder {
        public final ec.w request = new ec.w();
    }

    // Delete message task
    public final class DeleteMessageTask {
        public final ec.w request = new ec.w();

        private Message_Activity outerActivity() {
            return Message_Activity.this;
        }

        // Delete message
        public static void deleteMessage(DeleteMessageTask task) {
            ec.v_2.a_2 formBuilder = new ec.v_2.a_2();
            formBuilder.d(ec.v_2.g);

            ArrayList messages = Message_Activity.messages;
            Message_Activity activity = task.outerActivity();

            formBuilder.b("user_id", activity.getUserId());
            formBuilder.b("message_id", activity.deleteMessageId);
            formBuilder.b("vip_status", String.valueOf(activity.vipStatus));

            ec.v_2 formBody = formBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();

            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/messages/delete_message.php", requestBuilder);
            requestBuilder.c("POST", formBody);

            ec.y request = requestBuilder.a();
            l8.s_2.a(task.request, task.request, request, false).e(new DeleteMessageCallback(task));
        }
    }

    // Message adapter
    public final class MessageAdapter extends ArrayAdapter<MessageItem> {
        public static final int DEFAULT_VIEW_TYPE = 0;

        public MessageAdapter(Context context) {
            super(context, R.layout.message_list_item, Message_Activity.messages);
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final MessageItem messageItem = (MessageItem) getItem(position);

            View row = LayoutInflater.from(getContext()).inflate(R.layout.message_list_item, null);
            TextView timeText = (TextView) row.findViewById(R.id.time);
            TextView authorText = (TextView) row.findViewById(R.id.author);
            TextView messageText = (TextView) row.findViewById(R.id.message);
            Button menuButton = (Button) row.findViewById(R.id.menu);
            ImageView avatarImage = (ImageView) row.findViewById(R.id.ava);
            ImageView messageImage = (ImageView) row.findViewById(R.id.messageimage);
            ImageView likeButton = (ImageView) row.findViewById(R.id.likeButton);
            ImageView commentButton = (ImageView) row.findViewById(R.id.commentButton);
            ImageView repostButton = (ImageView) row.findViewById(R.id.repostButton);
            TextView likeCountText = (TextView) row.findViewById(R.id.likeCount);
            TextView commentCountText = (TextView) row.findViewById(R.id.commentCount);
            TextView repostCountText = (TextView) row.findViewById(R.id.repostCount);

            String authorId = String.valueOf(messageItem.authorId);
            ArrayList messages = Message_Activity.messages;
            final Message_Activity activity = Message_Activity.this;
            // The long author id goes through a string and back, so authorIdLong always equals
            // messageItem.authorId.
            long authorIdLong = Long.parseLong(authorId);

            // A linear scan of the blocked ids. A blocked row shows only the blocked text in the
            // author field and hides the like, comment and repost buttons; time, text and avatar
            // are never set on it.
            boolean isBlocked = false;
            if (activity.blockedUserIds != null) {
                for (long blockedId : activity.blockedUserIds) {
                    if (blockedId == authorIdLong) {
                        isBlocked = true;
                        break;
                    }
                }
            }

            if (!isBlocked) {
                timeText.setText(messageItem.time);

                String author = messageItem.author;
                authorText.setText(author);

                String messageMessageText = messageItem.text;
                messageText.setText(messageMessageText);

                int commentCount = messageItem.commentCount;
                // A count of zero leaves the TextView untouched, so zero is never written as "0".
                // The same rule applies to reposts and likes.
                if (commentCount != 0) {
                    commentCountText.setText(String.valueOf(commentCount));
                }

                int repostCount = messageItem.repostCount;
                if (repostCount != 0) {
                    repostCountText.setText(String.valueOf(repostCount));
                }

                int likeCount = messageItem.likeCount;
                String id = messageItem.id;
                // The liked check runs only when likeCount is non-zero. A message whose count is 0
                // therefore never shows the red heart, even if its id is in likedMessageIds.
                // Integer.parseInt(id) throws if the id is not numeric.
                if (likeCount != 0) {
                    likeCountText.setText(String.valueOf(likeCount));
                    
                    int messageId = Integer.parseInt(id);
                    boolean isLiked = false;
                    if (activity.likedMessageIds != null) {
                        for (int likedId : activity.likedMessageIds) {
                            if (likedId == messageId) {
                                isLiked = true;
                                break;
                            }
                        }
                    }
                    
                    if (isLiked) {
                        likeButton.setImageResource(R.drawable.like_red);
                        int colorLikeRed = activity.getResources().getColor(R.color.colorLikeRed);
                        likeCountText.setTextColor(colorLikeRed);
                    }
                }

                // An empty avatar string leaves the avatar view as inflated, with no image. When
                // the author equals the anonymous text, a letter avatar is drawn locally.
                // Otherwise the image is loaded from serverUrl + "images/users/small/<avatar>.jpg"
                // and circle-cropped.
                String avatarUrl = messageItem.avatar;
                if (!avatarUrl.equals("")) {
                    String anonymousText = activity.getResources().getString(R.string.anonim_text);
                    if (!author.equals(anonymousText)) {
                        // Load avatar from server
                        l8.v_2 picasso = l8.v_2.d();
                        StringBuilder urlBuilder = new StringBuilder();
                        urlBuilder.append(activity.serverUrl);
                        urlBuilder.append("images/users/small/");
                        urlBuilder.append(avatarUrl);
                        urlBuilder.append(".jpg");
                        String imageUrl = urlBuilder.toString();
                        
                        l8.z_2 requestCreator = picasso.e(imageUrl);
                        CircleCropTransformation transformation = new CircleCropTransformation();
                        requestCreator.e(transformation);
                        // a() is the failure path of the load, so a broken or missing avatar file
                        // falls back to the generated bitmap for the same author.
                        l8.e_2 callback = new l8.e_2() {
                            @Override
                            public final void a() {
                                // Fall back to a generated avatar
                                Bitmap avatarBitmap = Message_Activity.createAvatarBitmap(Message_Activity.this, messageItem.authorId, messageItem.author);
                                avatarImage.setImageBitmap(avatarBitmap);
                            }

                            @Override
                            public final void onSuccess() {
                            }
                        };
                        requestCreator.b(avatarImage, callback);
                    } else {
                        // Generate avatar for anonymous users
                        String anonymousName = activity.getResources().getString(R.string.anonim_text);
                        Bitmap avatarBitmap = Message_Activity.createAvatarBitmap(Message_Activity.this, messageItem.authorId, anonymousName);
                        avatarImage.setImageBitmap(avatarBitmap);
                    }
                }

                // Message images come from the item's own imageServer, not from serverUrl, at
                // "images/messages/small/<id>.jpg". The load result is ignored through
                // EmptyImageCallback.
                if (messageItem.imageFlag != 0) {
                    messageImage.setVisibility(View.VISIBLE);
                    l8.v_2 picasso = l8.v_2.d();
                    StringBuilder sb = new StringBuilder();
                    sb.append(messageItem.imageServer);
                    sb.append("images/messages/small/");
                    sb.append(id);
                    sb.append(".jpg");
                    String imageUrl = sb.toString();
                    
                    l8.z_2 request = picasso.e(imageUrl);
                    EmptyImageCallback callback = new EmptyImageCallback();
                    request.b(messageImage, callback);
                }
            } else {
                String blockedText = activity.getResources().getString(R.string.blocked_message_text);
                authorText.setText(blockedText);
                commentButton.setVisibility(View.GONE);
                likeButton.setVisibility(View.GONE);
                repostButton.setVisibility(View.GONE);
            }

            // Listeners are attached to every row, blocked or not, and each receives the adapter
            // and the item for that position. The hidden buttons of a blocked row still carry
            // theirs.
            messageImage.setOnClickListener(new MessageImageClickListener(this, 0, messageItem));
            avatarImage.setOnClickListener(new AvatarClickListener(this, messageItem));
            authorText.setOnClickListener(new AuthorClickListener(this, messageItem));
            menuButton.setOnClickListener(new MessageMenuClickListener(this, messageItem));
            likeButton.setOnClickListener(new LikeClickListener(this, messageItem, likeButton, likeCountText));
            commentButton.setOnClickListener(new CommentClickListener(this, messageItem));
            messageText.setOnClickListener(new MessageTextClickListener(this, messageItem));
            repostButton.setOnClickListener(new RepostClickListener(this, messageItem));

            return row;
        }
    }

    // Circle crop transformation
    public static final class CircleCropTransformation implements l8.e0_2 {
        @Override
        public final Bitmap a(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Bitmap.createBitmap can return the source itself when the crop covers it all. The
            // source is recycled only when a separate square was made, so the shader never draws
            // from a recycled bitmap.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // A radius of half the side, centred at (radius, radius), fits the circle exactly
            // inside the square; pixels outside it stay transparent in the new bitmap.
            float radius = size / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);
            // The square is no longer needed once it has been drawn through the shader, so only
            // the returned circular bitmap stays alive.
            squaredBitmap.recycle();

            return bitmap;
        }

        @Override
        public final void b() {
        }
    }

    // Message item data class
    public static final class MessageItem {
        public final String time;
        public final String author;
        public final String text;
        public final String id;
        public final long authorId;
        public final String avatar;
        public int likeCount;
        public final int commentCount;
        public final int repostCount;
        /**
         * Non-zero means the message has an image, which getView then loads from imageServer.
         */
        public final int imageFlag;
        public final String imageServer;

        public MessageItem(String time, String author, String text, String id, long authorId, String avatar, 
                          int likeCount, int commentCount, int repostCount, int imageFlag, String imageServer) {
            this.time = time;
            this.author = author;
            this.text = text;
            this.id = id;
            this.authorId = authorId;
            this.avatar = avatar;
            this.likeCount = likeCount;
            this.commentCount = commentCount;
            this.repostCount = repostCount;
            this.imageFlag = imageFlag;
            this.imageServer = imageServer;
        }
    }

    // Round avatar with the first letter of the name; the colour comes from the last digits of the author id
    public static Bitmap createAvatarBitmap(Message_Activity activity, long authorId, String name) {
        // Takes the first character of name, so name must not be empty or substring throws.
        String firstLetter = name.substring(0, 1);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circlePaint = new Paint();
        circlePaint.setFilterBitmap(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(activity.getResources().getColor(R.color.signRed));
        String idText = String.valueOf(authorId);
        // Ids shorter than five characters are replaced by one fixed digit string, so all such
        // authors get the same colour.
        if (idText.length() < 5) {
            idText = "230392230";
        }
        // For authorId 1234567: the last five digits "34567" are reversed to "76543", so
        // digits[0..4] = 7, 6, 5, 4, 3. Red = 76*2+50 = 202, green = 54*2+50 = 158, blue =
        // (734*2+50) & 0xFF = 1518 & 255 = 238.
        String lastDigits = idText.substring(idText.length() - 5);
        StringBuilder reversed = new StringBuilder().append(lastDigits).reverse();
        // Eight slots are padded with "0", but only the first five are ever filled and read.
        String[] digits = {"0", "0", "0", "0", "0", "0", "0", "0"};
        char[] chars = reversed.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            digits[i] = String.valueOf(chars[i]);
        }
        // Red and green stay at most 99*2+50 = 248. The three-digit blue value can exceed 255, so
        // the & 0xFF keeps it in range.
        circlePaint.setColor(Color.argb(255, Integer.parseInt(digits[0] + digits[1]) * 2 + 50,
                Integer.parseInt(digits[2] + digits[3]) * 2 + 50,
                (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) & 0xFF));
        canvas.drawCircle(100.0f, 100.0f, 100.0f, circlePaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(110.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        int centerX = canvas.getWidth() / 2;
        float centerY = canvas.getHeight() / 2;
        float descent = textPaint.descent();
        // ascent is negative, so subtracting half of (ascent + descent) moves the baseline down
        // until the glyph's box is vertically centred on the 200x200 circle.
        canvas.drawText(firstLetter, centerX, (int) (centerY - (textPaint.ascent() + descent) / 2.0f), textPaint);
        return bitmap;
    }

    // likeAction 1 likes the message, anything else removes the like
    public static void setMessageLike(Message_Activity activity, int likeAction, String messageId) {
        activity.likedMessageId = messageId;
        if (likeAction == 1) {
            ec.w client = new ec.w();
            ec.v_2.a_2 formBuilder = new ec.v_2.a_2();
            formBuilder.d(ec.v_2.g);
            formBuilder.b("user_id", activity.getUserId());
            formBuilder.b("message_id", activity.likedMessageId);
            formBuilder.b("vip_status", activity.vipStatus);
            ec.v_2 formBody = formBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/messages/like_message.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new androidx.activity.o_2());
        } else {
            ec.w client = new ec.w();
            ec.v_2.a_2 formBuilder = new ec.v_2.a_2();
            formBuilder.d(ec.v_2.g);
            formBuilder.b("user_id", activity.getUserId());
            formBuilder.b("message_id", activity.likedMessageId);
            formBuilder.b("vip_status", activity.vipStatus);
            ec.v_2 formBody = formBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/messages/unlike_message.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new com.android.billingclient.api.u_2());
        }
    }

    /**
     * Compares the given id with this device's computed id. A match opens the user's own profile;
     * any other id opens Other_Profile_Activity and also passes "user_id".
     */
    public static void openProfile(Message_Activity activity, String userId) {
        if (userId.equals(activity.getUserId())) {
            Intent intent = new Intent(activity, My_Profile_Activity.class);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        }
    }

    /**
     * Hands the text to a runnable posted on the UI thread, so callers may be on a background
     * thread.
     */
    public static void postToUiThread(Message_Activity activity, String text) {
        activity.runOnUiThread(new mx1(activity, 1, text));
    }

    /**
     * Only posts a runnable to the UI thread. Callers such as onResume show progressBar and set
     * loadDirection before calling it.
     */
    public final void refreshMessages() {
        runOnUiThread(new com.google.android.material.bottomappbar.a_2(5, this));
    }

    /**
     * Plays the loaded click at volume 0.12 on both channels, priority 1, no loop and normal rate.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            float volume = 0.12f;
            soundPool.play(clickSoundId, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * Builds a store URL that carries the message id as a "msgid" parameter, places it under
     * "link" in the builder's bundle together with an "apn" package entry, and returns the Uri
     * created from that bundle.
     */
    public final Uri buildShareLink(String messageId) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.sharedapp&referrer=utm_source%3Dshare_message"
                + l8.s_2.b("&msgid=", messageId));
        c7.b_2 links;
        synchronized (c7.b_2.class) {
            links = c7.b_2.c(u6.e_2.b());
        }
        c7.a_2.a_3 linkBuilder = links.a();
        linkBuilder.b.putParcelable("link", uri);
        linkBuilder.a();
        Bundle params = new Bundle();
        params.putString("apn", "com.example.sharedapp");
        linkBuilder.b.putAll(params);
        Bundle linkBundle = linkBuilder.a;
        d7.e_2.d(linkBundle);
        return new c7.a_2(linkBundle).a();
    }
    
    /**
     * Sets needsMessagesReload before leaving, so that onResume reloads the feed when the user
     * comes back from writing a message.
     */
    public final void openNewMessage() {
        playClickSound();
        Intent intent = new Intent(this, New_Message_Activity.class);
        intent.putExtra("server", this.server);
        intent.putExtra("lat", String.valueOf(this.latitude));
        intent.putExtra("lon", String.valueOf(this.longitude));
        intent.putExtra("userName", this.userName);
        intent.putExtra("vipstatus", this.vipStatus);
        needsMessagesReload = true;
        startActivity(intent);
    }
    
    /**
     * Copies testDeviceIds into the global ad configuration, then picks the ad unit by comparing
     * this device's hash against fixed strings. The failure callback f clears interstitialAd; the
     * success callback h stores the ad and attaches AdContentCallback.
     */
    public final void loadInterstitialAd() {
        t2.e_2.a_2 builder = new t2.e_2.a_2();
        t2.e_2 adRequest = new t2.e_2(builder);
        
        ArrayList testDevices = new ArrayList();
        ArrayList ids = this.testDeviceIds;
        testDevices.clear();
        if (ids != null) {
            testDevices.addAll(ids);
        }
        MobileAds.a(new t2.n_2(testDevices));
        
        String adUnitId;
        // getDeviceIdHash is recomputed for each comparison, which hashes the same ANDROID_ID up
        // to three times.
        if (this.getDeviceIdHash().equals("9729EDCC4CB1188147F5E749A8836593") || 
            this.getDeviceIdHash().equals("FB57D59EC73BCA0ACE8CFBDC0196033C") || 
            this.getDeviceIdHash().equals("8F56EC18614C87B507CE50950403C6D2")) {
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
        } else {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        
        k3.b_2.b(this, adUnitId, adRequest, new d3.b_2() {
            @Override
            public final void f(t2.j_2 adError) {
                Message_Activity.this.interstitialAd = null;
            }

            @Override
            public final void h(Object ad) {
                Message_Activity.this.interstitialAd = (k3.b_2) ad;
                Message_Activity.this.interstitialAd.c(new AdContentCallback(this));
            }
        });
    }

    // Numeric user id derived from ANDROID_ID and the build serial
    public final String getUserId() {
        long androidIdNum = 0;
        long serialNum;
        long userId;

        try {
            String androidId = Settings.Secure.getString(this.getContentResolver(), "android_id");
            if (androidId != null) {
                // An android_id with no digits leaves an empty string, and parseLong throws; the
                // catch then keeps androidIdNum at 0.
                androidIdNum = Long.parseLong(Settings.Secure.getString(this.getContentResolver(), "android_id").replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException e) {
        }

        try {
            String serial = Build.SERIAL;
            serialNum = serial != null ? Long.parseLong(serial.replaceAll("[^0-9]+", "")) : 0;
        } catch (NumberFormatException e) {
            serialNum = 0;
        }

        userId = androidIdNum + serialNum + 300;
        userId *= 4;
        userId -= 2678;
        userId += 9000000;

        return String.valueOf(userId);
    }

    /**
     * Does nothing, and leaves blockedUserIds as it was, when the key is absent. Set iteration
     * order does not matter because the array is only searched. A non-numeric entry throws
     * NumberFormatException, which is not caught here.
     */
    public final void loadBlockedUsers() {
        String key = "blockuserid";
        if (preferences.contains(key)) {
            Set defaultSet = new HashSet();
            Set blockedSet = preferences.getStringSet(key, defaultSet);
            blockedUserIds = new long[blockedSet.size()];
            int index = 0;

            Iterator iterator = blockedSet.iterator();
            while (iterator.hasNext()) {
                String userId = (String) iterator.next();
                blockedUserIds[index] = Long.parseLong(userId);
                index++;
            }
            // Redraw is requested only after the array is complete, so rows are re-rendered
            // against the new blocked list.
            refreshMessages();
        }
    }
    
    /**
     * Same pattern as loadBlockedUsers, but for "mesidlike" into an int array, and without a
     * refresh. onResume calls loadBlockedUsers right after this, and that call refreshes when its
     * key exists.
     */
    public final void loadLikedMessages() {
        String key = "mesidlike";
        if (preferences.contains(key)) {
            Set defaultSet = new HashSet();
            Set likedSet = preferences.getStringSet(key, defaultSet);
            likedMessageIds = new int[likedSet.size()];
            int index = 0;

            Iterator iterator = likedSet.iterator();
            while (iterator.hasNext()) {
                String messageId = (String) iterator.next();
                likedMessageIds[index] = Integer.parseInt(messageId);
                index++;
            }
        }
    }
    
    /**
     * Returns the MD5 of the ANDROID_ID bytes as 32 uppercase hex characters; b & 255 turns a
     * signed byte such as -1 into "FF". Returns an empty string if MD5 is unavailable. A null
     * android_id would fail at getBytes.
     */
    public final String getDeviceIdHash() {
        String deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");

        StringBuilder builder;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(deviceId.getBytes());
            byte[] hash = digest.digest();

            builder = new StringBuilder();
            int length = hash.length;
            for (int i = 0; i < length; i++) {
                byte b = hash[i];
                String format = String.format("%02X", b & 255);
                builder.append(format);
            }
            deviceId = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deviceId = "";
        }

        return deviceId.toUpperCase();
    }

    /**
     * Shows the ad from whichever network useYandexAds selected and returns. If that ad is not
     * loaded yet, it shows the "not loaded, please wait" toast instead.
     */
    public final void showRewardAd() {
        Resources res;
        String msg;

        if (this.useYandexAds) {
            RewardedAd ad = this.rewardedAd;
            if (ad != null) {
                ad.show(this);
                return;
            }
            res = this.getResources();
            msg = res.getString(R.string.reward_ads_is_not_loaded_please_wait_toast);
            this.showToast(msg);
        } else {
            k3.b_2 ad = this.interstitialAd;
            if (ad != null) {
                ad.d(this, new o0_2(2, this));
                return;
            }
            res = this.getResources();
            msg = res.getString(R.string.reward_ads_is_not_loaded_please_wait_toast);
            this.showToast(msg);
        }
    }

    /**
     * Posts to the UI thread, so callers do not need to be on it.
     */
    public final void showToast(String message) {
        this.runOnUiThread(new androidx.appcompat.app.c0_2(this, 4, message));
    }

    /**
     * Builds the agreement dialog from a custom layout with a checkbox and a terms button. The
     * extra click listeners are attached after show(), once the dialog's views exist.
     * TermsAcceptListener receives the checkbox and the dialog and replaces the click handling of
     * the dialog view reached through f.k.
     */
    public final void showTermsDialog() {
        androidx.appcompat.app.g_2.a_2 builder = new androidx.appcompat.app.g_2.a_2(this);

        Context context = this;
        View dialogView = View.inflate(context, R.layout.dialog_user_agreement, null);

        CheckBox agreementCheckBox = (CheckBox) dialogView.findViewById(R.id.checkAgreement);

        TextView termsButton = (TextView) dialogView.findViewById(R.id.button);

        builder.a.q = dialogView;
        builder.f(R.string.title_terms_of_use);
        builder.c(R.string.alert_terms_of_use);

        TermsOkListener okListener = new TermsOkListener();
        builder.e(R.string.ok_button_text, okListener);

        TermsCancelListener cancelListener = new TermsCancelListener();
        builder.d(R.string.cancel_button_text, cancelListener);

        androidx.appcompat.app.g_2 dialog = builder.a();
        dialog.show();

        TermsButtonListener onClickListener = new TermsButtonListener(this, dialog);
        termsButton.setOnClickListener(onClickListener);

        TermsAcceptListener buttonListener = new TermsAcceptListener(this, agreementCheckBox, dialog);
        dialog.f.k.setOnClickListener(buttonListener);
    }

    /**
     * Returns the localised anonymous label for an empty name; a null name throws at equals.
     */
    public final String nameOrAnonymous(final String name) {
        final String anonymousText = getResources().getString(R.string.anonim_text);
        return name.equals("") ? anonymousText : name;
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /**
     * The order matters: the server URL and header views must exist before listeners are attached
     * and before the first load, which reads serverUrl and the coordinates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);

        testDeviceIds.add("BB092ECD0D384CED235E7DF1BD8AC5B3");
        testDeviceIds.add("9729EDCC4CB1188147F5E749A8836593");
        testDeviceIds.add("FB57D59EC73BCA0ACE8CFBDC0196033C");
        testDeviceIds.add("F226446FCD7F4A690D630C6254CE4AD2");
        testDeviceIds.add("8F56EC18614C87B507CE50950403C6D2");

        // 128 is the platform flag that keeps the screen on while this window is visible.
        getWindow().addFlags(128);

        // Start background thread
        Thread thread = new Thread(new com.google.android.material.timepicker.d(3, this));
        thread.start();

        Intent intent = getIntent();
        // Any server value other than 1 or 2 leaves serverUrl null, and every request address is
        // built from it.
        server = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        int payStatus = intent.getIntExtra("paystatus", 0);

        Resources resources = getResources();
        String ru = resources.getString(R.string.reg_ru);
        String ukr = resources.getString(R.string.x5x);

        int serverValue = server;
        if (serverValue == 1) {
            serverUrl = ru;
        } else if (serverValue == 2) {
            serverUrl = ukr;
        }

        // Initialize ListView
        messageListView = (ListView) findViewById(R.id.lvMain);
        adapter = new MessageAdapter(this);

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_message_activity, messageListView, false);
        // Passing false makes the header non-selectable; it scrolls with the list as position 0.
        messageListView.addHeaderView(header, null, false);

        // Initialize header views
        tabLayout = (TabLayout) header.findViewById(R.id.slidingTabs);
        radiusSeekBar = (SeekBar) header.findViewById(R.id.seekBar);
        addMessageButton = (Button) findViewById(R.id.addMessageChat);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        firstTab = tabLayout.g(0);
        TabLayout.g_2 secondTab = tabLayout.g(1);

        // The second tab receives the vip_tab layout as its custom view, and its tab view is told
        // to update so the layout appears.
        LayoutInflater inflater2 = LayoutInflater.from(secondTab.h.getContext());
        TabLayout.i_2 tabView = secondTab.h;
        View customView = inflater2.inflate(R.layout.vip_tab, (ViewGroup) tabView, false);
        tabView = secondTab.h;
        secondTab.e = customView;
        if (tabView != null) {
            tabView.e();
        }

        // paystatus 1 sets both hasAdFree and hasPaidAccess, which skips all ad loading below.
        if (payStatus == 1) {
            isPaidUser = true;
            hasAdFree = true;
            hasPaidAccess = true;
        }

        // Ads load unless both flags are true. Only the exact locale string "ru_RU" takes the
        // Yandex path; "ru" alone or any other region uses loadInterstitialAd.
        if (!hasAdFree || !hasPaidAccess) {
            Locale locale = Locale.getDefault();
            String languageTag = locale.toString();
            if (languageTag.equals("ru_RU")) {
                useYandexAds = true;
                new AdRequest.Builder().build();
                String adUnitId;
                String deviceHash = getDeviceIdHash();
                // A matching device hash selects the first ad unit id; every other device gets the
                // second.
                if (deviceHash.equals("9729EDCC4CB1188147F5E749A8836593") || 
                    getDeviceIdHash().equals("FB57D59EC73BCA0ACE8CFBDC0196033C") || 
                    getDeviceIdHash().equals("8F56EC18614C87B507CE50950403C6D2") || 
                    getDeviceIdHash().equals("BB092ECD0D384CED235E7DF1BD8AC5B3") || 
                    getDeviceIdHash().equals("F226446FCD7F4A690D630C6254CE4AD2")) {
                    adUnitId = "demo-rewarded-yandex";
                } else {
                    adUnitId = "R-M-XXXXXXX-X";
                }

                RewardedAdLoader adLoader = new RewardedAdLoader(this);
                RewardedLoadListener adLoadListener = new RewardedLoadListener(this);
                adLoader.setAdLoadListener(adLoadListener);
                AdRequestConfiguration.Builder configBuilder = new AdRequestConfiguration.Builder(adUnitId);
                AdRequestConfiguration adRequestConfig = configBuilder.build();
                adLoader.loadAd(adRequestConfig);
            } else {
                this.useYandexAds = false;
                this.loadInterstitialAd();
            }
        }

        SoundPool.Builder soundBuilder = new SoundPool.Builder();
        SoundPool pool = soundBuilder.build();
        this.soundPool = pool;
        pool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // Loading is asynchronous; SoundLoadListener is told when it finishes, and a play call
        // before then may produce no sound.
        this.clickSoundId = this.soundPool.load(this, R.raw.click, 1);

        TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
        TabLayout tabLayout = this.tabLayout;
        // The listener is added straight into the tab layout's listener list, and only if it is
        // not already there, so the same listener is never registered twice.
        ArrayList<TabLayout.c_2> tabListeners = tabLayout.M;
        if (!tabListeners.contains(tabSelectedListener)) {
            tabListeners.add(tabSelectedListener);
        }

        SeekBar.OnSeekBarChangeListener seekBarListener = new RadiusSeekBarListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(seekBarListener);

        messageListView.setOnScrollListener(new MessageScrollListener(this));
        addMessageButton.setOnClickListener(new AddMessageClickListener(this, 0));

        // The first load runs only if nothing has started one yet; LoadMessagesTask then sets the
        // flag itself.
        boolean loadStarted = messagesLoadStarted;
        if (!loadStarted) {
            Message_Activity.LoadMessagesTask task = new Message_Activity.LoadMessagesTask();
            Message_Activity.LoadMessagesTask.loadMessages(task);
        }

        c.c_2 contract = new c.c_2();
        ActivityResultHandler loginCallback = new ActivityResultHandler(this);
        androidx.activity.result.c_2 launcher = this.q(loginCallback, contract);
        this.loginLauncher = launcher;
    }

    /**
     * Clearing the static list after super.onDestroy means the next instance starts with an empty
     * feed. The adapter is set on the list again after clearing, then the rewarded ad and sound
     * pool are released.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        ArrayList msgs = Message_Activity.messages;
        if (msgs != null) {
            msgs.clear();
            messageListView.setAdapter(adapter);
        }

        RewardedAd ad = this.rewardedAd;
        if (ad != null) {
            ad.setAdEventListener(null);
            this.rewardedAd = null;
        }

        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Reads the signed-in Google account under a lock on the shared helper, then handles each
     * pending flag once. Each flag is cleared before its work runs.
     */
    @Override
    public final void onResume() {
        super.onResume();

        v3.m_2 helperStatic = v3.m_2.a(this);
        synchronized (helperStatic) {
            GoogleSignInAccount account = helperStatic.b;
            googleAccount = account;
        }

        boolean needReload = needsRefresh;
        if (needReload) {
            needsRefresh = false;
            int direction = loadDirection;
            // When loadDirection is 2, the flag is still cleared but nothing reloads. Otherwise
            // the direction becomes 1 and the feed refreshes.
            if (direction != 2) {
                loadDirection = 1;
                progressBar.setVisibility(View.VISIBLE);
                refreshMessages();
            }
        }

        boolean needsBlock = needsBlockReload;
        if (needsBlock) {
            needsBlockReload = false;
            loadBlockedUsers();
        }

        boolean needsMessages = needsMessagesReload;
        if (needsMessages) {
            needsMessagesReload = false;
            progressBar.setVisibility(View.VISIBLE);
            refreshMessages();
        }

        boolean needsLikes = needsLikesReload;
        if (needsLikes) {
            needsLikesReload = false;
            // Likes are read first, then blocked users, because loadBlockedUsers triggers the
            // refresh that redraws the rows with both lists.
            loadLikedMessages();
            loadBlockedUsers();
        }

        boolean needsTerms = needsTermsCheck;
        if (needsTerms) {
            needsTermsCheck = false;
            boolean termsAccepted = false;
            // Terms count as accepted only when "termsofuse" holds 1. A missing key or any other
            // value shows the dialog.
            if (preferences.contains("termsofuse")) {
                int termsVal = preferences.getInt("termsofuse", 0);
                termsAccepted = termsVal == 1;
            }
            if (!termsAccepted) {
                showTermsDialog();
            }
        }
    }
}
