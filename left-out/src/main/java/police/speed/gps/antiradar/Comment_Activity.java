/*
 * Shows one message with its comment thread. onCreate reads the server choice, message id and VIP
 * status from the launching intent and builds the header views. It then starts LoadMessage and
 * LoadComments, which post form fields to the selected server and pass the replies to their
 * callbacks. Comments sit in a static list that CommentAdapter renders, and scrolling far enough
 * down asks for more while hasMore is non-zero and no load is running. Block and like state lives
 * in the "mysettings" preferences and is copied into arrays that isBlocked and the like checks
 * read. onResume runs work that other actions flagged, and updateMessageView fills the header and
 * wires its click handlers.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.o2_2;
import androidx.appcompat.widget.p2_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.ads.ji;
import com.yandex.mobile.ads.impl.at1;

import h9.i1_2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class Comment_Activity extends AppCompatActivity {
    /**
     * Static, so the list outlives any single activity instance and is shared by all of them. The
     * adapter is built directly over it, and onDestroy clears it.
     */
    public static final ArrayList comments = new ArrayList<>();
    public Comment_Activity self;
    public String serverUrl;
    public int server;
    /**
     * Sent as up_or_down with each comment load. It is 0 for the first load, and the scroll
     * listener sets it to 1 before fetching more.
     */
    public int scrollDirection = 0;
    public String messageId;
    public String vipStatus;
    public com.google.android.gms.auth.api.signin.GoogleSignInAccount account;
    public SharedPreferences prefs;
    /**
     * Sent as end_comment_id with each comment load. Its default of 0 is sent if nothing has
     * assigned it.
     */
    public int endCommentId;
    public String likeMessageId;
    public int likeCount;
    public int repostCount;
    public String likeCommentId;
    public int hasImage;
    public String imageBaseUrl;
    public String messageText;
    public String authorName;
    public String authorId;
    /**
     * Both this and timeOffset are in seconds: updateMessageView multiplies each by 1000 before
     * formatting.
     */
    public long messageTime;
    public long timeOffset;
    /**
     * Non-zero lets the scroll listener request another page of comments; 0 stops further paging.
     */
    public int hasMore;
    /**
     * Filled from the "commidlike" and "mesidlike" preference sets. They stay null if the key was
     * never written, and the like checks treat null as nothing liked.
     */
    public int[] likedCommentIds;
    public int[] likedMessageIds;
    /**
     * Set true when a comment request starts; while it is true, scrolling does not start another
     * request.
     */
    public boolean loadingComments;
    /**
     * Set elsewhere and read once by onResume, which clears it and reloads the message.
     */
    public boolean needsReload;
    /**
     * Set by openProfile when another user's profile opens, so onResume re-reads the block list on
     * return.
     */
    public boolean needsBlockRefresh;
    public boolean blocked;
    public boolean checkTerms;
    public TextView authorView;
    public TextView timeView;
    public ImageView messageImageView;
    public ImageView likeButton;
    public TextView likeCountView;
    public ImageView repostButton;
    public TextView repostCountView;
    public TextView messageView;
    public Button menuButton;
    public Button backButton;
    public Button addCommentButton;
    public ImageView avatarView;
    public CommentAdapter adapter;
    public ListView listView;
    /**
     * Parsed from the "blockuserid" string set. It is null until loadBlockedUsers finds that key,
     * and while null, isBlocked reports false for everyone.
     */
    public long[] blockedUserIds;
    public Toast toast;
    public ProgressBar progressBar;
    public EditText commentEditText;
    public boolean soundEnabled;
    public int clickSoundId;
    public SoundPool soundPool;
    public String unusedText;
    public String unusedText2;
    public String unusedText3;
    public int unusedInt;
    public String unusedText4;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comment_activity);
        this.self = this;
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while this
        // activity is in front.
        getWindow().addFlags(128);
        this.prefs = getSharedPreferences("mysettings", 0);
        new Thread(new o2_2(this, 1)).start();
        Intent intent = getIntent();
        // Server 1 (the default) and server 2 pick one of two base URLs from resources. Any other
        // value leaves serverUrl null, and every request path is appended to serverUrl.
        this.server = intent.getIntExtra("server", 1);
        String string = getResources().getString(R.string.reg_ru);
        String string2 = getResources().getString(R.string.x5x);
        int i7 = this.server;
        if (i7 == 1) {
            this.serverUrl = string;
        } else if (i7 == 2) {
            this.serverUrl = string2;
        }
        this.messageId = intent.getStringExtra("messageid");
        this.vipStatus = intent.getStringExtra("vipstatus");
        this.listView = (ListView) findViewById(R.id.lvMain);
        this.adapter = new CommentAdapter(this.self);
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.header_comment_activity, (ViewGroup) this.listView, false);
        // The message itself is a non-selectable list header, so the comment rows follow it in the
        // list.
        this.listView.addHeaderView(viewGroup, null, false);
        this.timeView = (TextView) viewGroup.findViewById(R.id.time);
        this.authorView = (TextView) viewGroup.findViewById(R.id.author);
        this.messageView = (TextView) viewGroup.findViewById(R.id.message);
        this.menuButton = (Button) viewGroup.findViewById(R.id.menu);
        this.backButton = (Button) viewGroup.findViewById(R.id.backButton);
        this.addCommentButton = (Button) findViewById(R.id.addCommentChat);
        this.avatarView = (ImageView) viewGroup.findViewById(R.id.ava);
        this.messageImageView = (ImageView) viewGroup.findViewById(R.id.messageimage);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressBar = progressBar;
        // 0 is View.VISIBLE, so the spinner shows before the first requests are sent.
        progressBar.setVisibility(0);
        this.likeButton = (ImageView) viewGroup.findViewById(R.id.likeButton);
        this.repostButton = (ImageView) viewGroup.findViewById(R.id.repostButton);
        this.likeCountView = (TextView) viewGroup.findViewById(R.id.likeCount);
        this.repostCountView = (TextView) viewGroup.findViewById(R.id.repostCount);
        // Requests the header message. The first comment page is requested at the end of onCreate,
        // so both requests are in flight together.
        LoadMessage.loadMessage(new LoadMessage());
        this.soundPool = new SoundPool.Builder().build();
        this.soundPool.setOnLoadCompleteListener(new tc.j_2(this, 0));
        // The id returned here is what playClickSound passes to the pool.
        this.clickSoundId = this.soundPool.load(this, R.raw.click, 1);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView absListView, int i10) {
            }

            @Override
            public final void onScroll(AbsListView absListView, int i10, int i11, int i12) {
                // The arguments are first visible position, visible row count and total row count.
                // More comments are fetched only when the list holds over 29 rows (header
                // included), the first visible row is past position 11, and no load is running.
                // For example, 30 rows with position 12 at the top triggers a load.
                if (i12 <= 29 || i10 <= 11 || Comment_Activity.this.loadingComments) {
                    return;
                }
                Comment_Activity comment_Activity = Comment_Activity.this;
                // When hasMore is 0, no further page is requested. Otherwise the direction flag is
                // set to 1 before the new request reads it.
                if (comment_Activity.hasMore != 0) {
                    comment_Activity.scrollDirection = 1;
                    LoadComments.loadComments(comment_Activity.new LoadComments());
                }
            }
        });
        LoadComments.loadComments(new LoadComments());
    }

    /**
     * Each instance owns its own client, so onCreate and onResume create a new LoadMessage for
     * every request.
     */
    public final class LoadMessage {
        public final ec.w client = new ec.w();

        /**
         * Posts user_id, message_id and vip_status as form fields to load_one_message.php under
         * serverUrl. The reply goes to a MessageLoadCallback that is given this loader.
         */
        public static void loadMessage(LoadMessage loadMessage) {
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            Comment_Activity activity = loadMessage.outerActivity();
            bodyBuilder.b("user_id", activity.getUserId());
            // String.valueOf turns a null messageId into the text "null" rather than throwing.
            bodyBuilder.b("message_id", String.valueOf(activity.messageId));
            bodyBuilder.b("vip_status", activity.vipStatus);
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/messages/load_one_message.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            ec.w client = loadMessage.client;
            l8.s_2.a(client, client, request, false).e(new MessageLoadCallback(loadMessage));
        }

        private Comment_Activity outerActivity() {
            return Comment_Activity.this;
        }
    }

    /**
     * Renders the static comments list. Each row shows either a comment or, for a blocked author,
     * only a placeholder.
     */
    public final class CommentAdapter extends ArrayAdapter<Comment> {
        public static final int DEFAULT_VALUE = 0;

        public CommentAdapter(Context context) {
            super(context, R.layout.comment_list_item, comments);
        }

        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        public final View getView(int i7, View view, ViewGroup viewGroup) {
            final Comment_Activity comment_Activity;
            final Comment comment = (Comment) getItem(i7);
            LayoutInflater from = LayoutInflater.from(getContext());
            View inflate = from.inflate(R.layout.comment_list_item, (ViewGroup) null);
            TextView textView = (TextView) inflate.findViewById(R.id.time);
            TextView textView2 = (TextView) inflate.findViewById(R.id.author);
            TextView textView3 = (TextView) inflate.findViewById(R.id.comment);
            Button button = (Button) inflate.findViewById(R.id.menu);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.ava);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.likeButton);
            TextView textView4 = (TextView) inflate.findViewById(R.id.likeCount);
            // Blocked authors get the placeholder name and empty time and text. Likes and avatar
            // are skipped for them, but the click listeners below are still attached.
            if (Comment_Activity.this.isBlocked(String.valueOf(comment.authorId))) {
                comment_Activity = Comment_Activity.this;
                textView2.setText(comment_Activity.getResources().getString(R.string.blocked_comment_text));
                textView.setText("");
                textView3.setText("");
            } else {
                comment_Activity = Comment_Activity.this;
                textView.setText(comment.time);
                textView2.setText(comment.authorName);
                textView3.setText(comment.text);
                int i8 = comment.likes;
                // A like count of 0 leaves the count view and icon as inflated. A non-zero count
                // is shown, and it turns red when this comment's id appears in likedCommentIds.
                if (i8 != 0) {
                    textView4.setText(String.valueOf(i8));
                    // commentId must be numeric, because Integer.parseInt throws otherwise.
                    int parseInt = Integer.parseInt(comment.commentId);
                    int[] iArr = comment_Activity.likedCommentIds;
                    boolean liked = false;
                    if (iArr != null) {
                        int length = iArr.length;
                        for (int i9 = 0; i9 != length; i9++) {
                            if (iArr[i9] == parseInt) {
                                liked = true;
                                break;
                            }
                        }
                    }
                    if (liked) {
                        imageView2.setImageResource(R.drawable.like_red);
                        textView4.setTextColor(comment_Activity.getResources().getColor(R.color.colorLikeRed));
                    }
                }
                String str = comment.avatarId;
                // An empty avatarId sets no avatar at all. An anonymous author gets a generated
                // letter avatar. Otherwise the picture at images/users/small/<avatarId>.jpg is
                // requested, and the callback's a() draws the letter avatar into the same view.
                if (!str.equals("")) {
                    if (!comment.authorName.equals(comment_Activity.getResources().getString(R.string.anonim_text))) {
                        l8.z_2 e_2 = l8.v_2.d().e(comment_Activity.serverUrl + "images/users/small/" + str + ".jpg");
                        e_2.c(2);
                        e_2.e(new Message_Activity.CircleCropTransformation());
                        e_2.b(imageView, new l8.e_2() {
                            @Override
                            public final void onSuccess() {
                            }

                            @Override
                            public final void a() {
                                imageView.setImageBitmap(comment_Activity.createAvatarBitmap(String.valueOf(comment.authorId), comment.authorName));
                            }
                        });
                    } else {
                        imageView.setImageBitmap(comment_Activity.createAvatarBitmap(String.valueOf(comment.authorId), comment_Activity.getResources().getString(R.string.anonim_text)));
                    }
                }
            }
            // These listeners are created for each row and capture that row's comment; the like
            // listener also gets the icon and count views so it can update them.
            imageView.setOnClickListener(new tc.z_2(this, comment));
            textView2.setOnClickListener(new tc.e_2(this, comment, 1));
            button.setOnClickListener(new tc.a0_2(this, comment));
            imageView2.setOnClickListener(new tc.b0_2(this, comment, imageView2, textView4));
            return inflate;
        }
    }

    /**
     * Holds its own client; nothing else in the code here uses it.
     */
    public final class ClientHolderK {
        public final ec.w client = new ec.w();
    }

    public final class ClientHolderF {
        public final ec.w client = new ec.w();
    }

    public final class ClientHolderG {
        public final ec.w client = new ec.w();
    }

    public final class LoadComments {
        public final ec.w client = new ec.w();

        /**
         * Marks a load in progress, then posts user_id, message_id, up_or_down (scrollDirection)
         * and end_comment_id to load_comments.php. The reply goes to a CommentsLoadCallback that
         * is given this loader.
         */
        public static void loadComments(LoadComments loadComments) {
            Comment_Activity activity = loadComments.outerActivity();
            // Set before the request is built, so the scroll listener cannot start a second load
            // in the meantime.
            activity.loadingComments = true;
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", activity.getUserId());
            bodyBuilder.b("message_id", activity.messageId);
            bodyBuilder.b("up_or_down", String.valueOf(activity.scrollDirection));
            bodyBuilder.b("end_comment_id", String.valueOf(activity.endCommentId));
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/comments/load_comments.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            ec.w client = loadComments.client;
            l8.s_2.a(client, client, request, false).e(new CommentsLoadCallback(loadComments));
        }

        private Comment_Activity outerActivity() {
            return Comment_Activity.this;
        }
    }

    public final class ClientHolderM {
        public final ec.w client = new ec.w();
    }

    public final class ClientHolderE {
        public final ec.w client = new ec.w();
    }

    /**
     * Adds the id to the "blockuserid" set, creating the set on first use, then re-reads the set
     * and refreshes the views. Adding an id that is already present leaves the set unchanged.
     */
    public final void blockUser(String str) {
        if (this.prefs.contains("blockuserid")) {
            Set<String> stringSet = this.prefs.getStringSet("blockuserid", new HashSet<>());
            Objects.requireNonNull(stringSet);
            // The stored set is copied before adding, because the instance returned by
            // SharedPreferences.getStringSet must not be modified.
            HashSet hashSet = new HashSet(stringSet);
            hashSet.add(str);
            this.prefs.edit().putStringSet("blockuserid", hashSet).apply();
        } else {
            HashSet<String> hashSet2 = new HashSet<>();
            hashSet2.add(str);
            this.prefs.edit().putStringSet("blockuserid", hashSet2).apply();
        }
        // Passing false makes loadBlockedUsers also redraw the header and post a UI refresh.
        loadBlockedUsers(false);
    }

    public final class ClientHolderL {
        public final ec.w client = new ec.w();
    }

    /** Draws a round letter avatar whose colour is derived from the last digits of the user id. */
    public final Bitmap createAvatarBitmap(String str, String str2) {
        // The name must be non-empty; its first character is the letter drawn on the avatar.
        String substring = str2.substring(0, 1);
        Bitmap createBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.signRed));
        String idText = String.valueOf(str);
        // Ids shorter than five characters are replaced by a fixed digit string, so the last-five
        // slice below always exists. Any other id must be all digits for the parseInt calls to
        // succeed.
        if (idText.length() < 5) {
            idText = "230392230";
        }
        String lastDigits = idText.substring(idText.length() - 5);
        String[] strArr2 = {"0", "0", "0", "0", "0", "0", "0", "0"};
        // Example for id 123456789: the last five characters "56789" reversed give slots 9, 8, 7,
        // 6, 5, and the remaining three slots stay "0".
        char[] charArray = new StringBuilder().append(lastDigits).reverse().toString().toCharArray();
        for (int i8 = 0; i8 < charArray.length; i8++) {
            strArr2[i8] = String.valueOf(charArray[i8]);
        }
        // For that example: red = 98*2+50 = 246, green = 76*2+50 = 202, blue = (596*2+50) % 256 =
        // 1242 % 256 = 218. Red and green use two digits, so they stay within 50..248. Blue uses
        // three digits and needs the modulo.
        paint.setColor(Color.argb(255, (Integer.parseInt(strArr2[0] + strArr2[1]) * 2) + 50, (Integer.parseInt(strArr2[2] + strArr2[3]) * 2) + 50, ((Integer.parseInt(strArr2[4] + strArr2[0] + strArr2[3]) * 2) + 50) % 256));
        canvas.drawCircle(100.0f, 100.0f, 100.0f, paint);
        Paint paint2 = new Paint();
        paint2.setColor(-1);
        paint2.setTextSize(110.0f);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        paint2.setFilterBitmap(true);
        paint2.setAntiAlias(true);
        int width = canvas.getWidth() / 2;
        float height = canvas.getHeight() / 2;
        float descent = paint2.descent();
        // The baseline is the centre minus half of (ascent + descent). Since ascent is negative,
        // this puts the glyph's vertical middle at the circle's centre.
        canvas.drawText(substring, width, (int) (height - ((paint2.ascent() + descent) / 2.0f)), paint2);
        return createBitmap;
    }

    /**
     * Rebuilds blockedUserIds from the "blockuserid" set. With z_1 true only the array is rebuilt;
     * with false the header is also redrawn and a UI-thread refresh is posted. A missing key
     * leaves the old array and the views untouched.
     */
    public final void loadBlockedUsers(boolean z_1) {
        if (this.prefs.contains("blockuserid")) {
            Set<String> stringSet = this.prefs.getStringSet("blockuserid", new HashSet<>());
            this.blockedUserIds = new long[stringSet.size()];
            int i7 = 0;
            Iterator<String> it = stringSet.iterator();
            while (it.hasNext()) {
                // Each stored id must parse as a long; the array order follows the set's iteration
                // order.
                this.blockedUserIds[i7] = Long.parseLong(it.next());
                i7++;
            }
            if (z_1) {
                return;
            }
            updateMessageView();
            runOnUiThread(new i1_2(1, this));
        }
    }

    /**
     * Copies the "commidlike" set into likedCommentIds for the per-row like check. Each entry must
     * parse as an int, and a missing key leaves the array as it was.
     */
    public final void loadLikedComments() {
        if (this.prefs.contains("commidlike")) {
            Set<String> stringSet = this.prefs.getStringSet("commidlike", new HashSet<>());
            this.likedCommentIds = new int[stringSet.size()];
            int i7 = 0;
            Iterator<String> it = stringSet.iterator();
            while (it.hasNext()) {
                this.likedCommentIds[i7] = Integer.parseInt(it.next());
                i7++;
            }
        }
    }

    /**
     * Copies the "mesidlike" set into likedMessageIds, which updateMessageView checks against
     * messageId. A missing key leaves the array as it was.
     */
    public final void loadLikedMessages() {
        if (this.prefs.contains("mesidlike")) {
            Set<String> stringSet = this.prefs.getStringSet("mesidlike", new HashSet<>());
            this.likedMessageIds = new int[stringSet.size()];
            int i7 = 0;
            Iterator<String> it = stringSet.iterator();
            while (it.hasNext()) {
                this.likedMessageIds[i7] = Integer.parseInt(it.next());
                i7++;
            }
        }
    }

    /**
     * Within 48 hours (172800000 ms), the day-of-month numbers decide the label: the same day
     * gives today_at plus HH:mm, and a difference of exactly 1 gives yesterday_at. Anything else,
     * including a month change such as the 1st against the 31st (difference -30), falls through to
     * "dd MMMM" plus the at string and the time.
     */
    public final String formatTime(long time_ms) {
        Format simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        String strFormat = ((Format) new SimpleDateFormat("HH:mm", Locale.getDefault())).format(Long.valueOf(time_ms));
        String strFormat2 = ((Format) new SimpleDateFormat("dd MMMM", Locale.getDefault())).format(Long.valueOf(time_ms));
        String strFormat3 = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        String strFormat4 = simpleDateFormat.format(Long.valueOf(time_ms));
        if (System.currentTimeMillis() - time_ms < 172800000) {
            if (Integer.parseInt(strFormat3) == Integer.parseInt(strFormat4)) {
                return getResources().getString(R.string.today_at) + " " + strFormat;
            }
            if (Integer.parseInt(strFormat3) - Integer.parseInt(strFormat4) == 1) {
                return getResources().getString(R.string.yesterday_at) + " " + strFormat;
            }
            return ac.c_2.c(strFormat2, " ").append(getResources().getString(R.string.at)).append(" ").append(strFormat).toString();
        }
        return ac.c_2.c(strFormat2, " ").append(getResources().getString(R.string.at)).append(" ").append(strFormat).toString();
    }

    @Override
    public final void onBackPressed() {
        // The click sound plays before the activity finishes.
        playClickSound();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The sound pool is released here, so playClickSound must not run after destroy.
        this.soundPool.release();
        // Clearing the static list keeps a later instance from starting with these comments.
        // Re-setting the adapter makes the list view re-read the now-empty data.
        ArrayList arrayList = comments;
        if (arrayList != null) {
            arrayList.clear();
            this.listView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The account is read from signInStore under the store's monitor on every resume.
        v3.m_2 signInStore = v3.m_2.a(this);
        GoogleSignInAccount signedInAccount;
        synchronized (signInStore) {
            signedInAccount = signInStore.b;
        }
        this.account = signedInAccount;
        // Each pending flag is cleared before acting, so its work runs once per request: a message
        // reload with the spinner, the terms dialog unless "termsofuse" is stored as 1, and a
        // block-list refresh.
        if (this.needsReload) {
            this.needsReload = false;
            this.progressBar.setVisibility(0);
            LoadMessage.loadMessage(new LoadMessage());
        }
        if (this.checkTerms) {
            this.checkTerms = false;
            SharedPreferences sharedPreferences = this.prefs;
            if (!(sharedPreferences.contains("termsofuse") && sharedPreferences.getInt("termsofuse", 0) == 1)) {
                showTermsDialog();
            }
        }
        if (this.needsBlockRefresh) {
            this.needsBlockRefresh = false;
            loadBlockedUsers(false);
        }
    }

    /**
     * Opens the write-comment dialog. Its EditText is stored in commentEditText, replacing the one
     * from any earlier dialog.
     */
    public final void showCommentDialog() {
        playClickSound();
        androidx.appcompat.app.g_2.a_2 a_2Var = new androidx.appcompat.app.g_2.a_2(this);
        View viewInflate = View.inflate(this, R.layout.dialog_sheet_comment, null);
        this.commentEditText = (EditText) viewInflate.findViewById(R.id.editcomment);
        a_2Var.a.q = viewInflate;
        a_2Var.c(R.string.chat_write_message);
        a_2Var.e(R.string.ok_button_text, new tc.h_2(this, 0));
        a_2Var.d(R.string.cancel_button_text, new tc.i_2(this, 0));
        Dialog dialogA = a_2Var.a();
        dialogA.show();
        // A missing window skips repositioning, and a NullPointerException leaves the dialog at
        // its default position.
        try {
            if (dialogA.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialogA.getWindow().getAttributes());
                // Moves the dialog up by 15% of the screen height, dividing by 100 first. For
                // example, 2000 px gives 2000/100 = 20, times -15 = -300.
                layoutParams.y = (getResources().getDisplayMetrics().heightPixels / 100) * (-15);
                dialogA.getWindow().setAttributes(layoutParams);
            }
        } catch (NullPointerException unused) {
        }
    }

    public final void playClickSound() {
        if (this.soundEnabled) {
            // Plays at left and right volume 0.12, priority 1, no loop and normal rate. Nothing
            // plays unless soundEnabled is true.
            this.soundPool.play(this.clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    public static void postMessage(Comment_Activity activity, String str) {
        // Passes str to the UI thread inside a runnable that also holds the activity.
        activity.runOnUiThread(new com.yandex.mobile.ads.banner.n_2(activity, 2, str));
    }

    public final void postStatus(String str) {
        // Passes str to the UI thread inside a runnable that also holds this activity.
        runOnUiThread(new at1(this, 2, str));
    }

    /**
     * Records the comment id, then posts user_id and comment_id to like_comment.php when i7 is 1,
     * or to unlike_comment.php for any other value. The two branches differ only in path and reply
     * handler, and each call uses a fresh client.
     */
    public static void setCommentLike(Comment_Activity activity, int i7, String str) {
        activity.likeCommentId = str;
        if (i7 == 1) {
            ec.w client = new ec.w();
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", activity.getUserId());
            bodyBuilder.b("comment_id", activity.likeCommentId);
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/comments/like_comment.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new ji());
        } else {
            ec.w client = new ec.w();
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", activity.getUserId());
            bodyBuilder.b("comment_id", activity.likeCommentId);
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.serverUrl, "cities/comments/unlike_comment.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new ab.g_2());
        }
    }

    /**
     * Follows the same pattern for the header message, adding vip_status and using
     * like_message.php or unlike_message.php depending on whether i7 is 1.
     */
    public final void setMessageLike(int i7, String str) {
        this.likeMessageId = str;
        if (i7 == 1) {
            ec.w client = new ec.w();
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", getUserId());
            bodyBuilder.b("message_id", this.likeMessageId);
            bodyBuilder.b("vip_status", this.vipStatus);
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), this.serverUrl, "cities/messages/like_message.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new b3.b_2());
        } else {
            ec.w client = new ec.w();
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", getUserId());
            bodyBuilder.b("message_id", this.likeMessageId);
            bodyBuilder.b("vip_status", this.vipStatus);
            ec.v_2 body = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), this.serverUrl, "cities/messages/unlike_message.php", requestBuilder);
            requestBuilder.c("POST", body);
            ec.y request = requestBuilder.a();
            new ic.e_2(client, request, false).e(new a4.p_2());
        }
    }

    /**
     * One comment row. commentId must be numeric for the like check in getView, and authorId is
     * compared against blockedUserIds.
     */
    public static final class Comment {
        public final String time;
        public final String authorName;
        public final String text;
        public final String commentId;
        public final long authorId;
        public final String avatarId;

        public Comment(String str, String str2, String str3, String str4, long j7, String str5, int i_2) {
            this.time = str;
            this.authorName = str2;
            this.text = str3;
            this.commentId = str4;
            this.authorId = j7;
            this.avatarId = str5;
            this.likes = i_2;
        }

        /**
         * The only mutable field; all the others are final.
         */
        public int likes;
    }

    /**
     * Builds a store listing URL carrying a share referrer and the msgid parameter. It sets that
     * URL as the link of a builder with the app package as apn, then returns the Uri built from
     * the resulting bundle.
     */
    public final Uri buildShareLink(String msgid) {
        Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3Dshare_message" + l8.s_2.b("&msgid=", msgid));
        c7.b_2 linkFactory;
        synchronized (c7.b_2.class) {
            linkFactory = c7.b_2.c(u6.e_2.b());
        }
        c7.a_2.a_3 a_3VarD = linkFactory.a();
        a_3VarD.b.putParcelable("link", parse);
        a_3VarD.a();
        Bundle bundle = new Bundle();
        bundle.putString("apn", "tat.example.ildar.seer");
        a_3VarD.b.putAll(bundle);
        Bundle bundle2 = a_3VarD.a;
        d7.e_2.d(bundle2);
        return new c7.a_2(bundle2).a();
    }

    /**
     * str must parse as a long, so an empty id throws; updateMessageView checks for an empty
     * authorId first for this reason. A null array means no block list has been loaded, so nothing
     * counts as blocked.
     */
    public final boolean isBlocked(String str) {
        long j7 = Long.parseLong(str);
        long[] jArr = this.blockedUserIds;
        if (jArr == null) {
            return false;
        }
        for (long j8 : jArr) {
            if (j8 == j7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a numeric id from the digits of the android_id setting plus the digits of
     * Build.SERIAL. A part with no digits, or too many, makes parseLong throw and counts as 0. The
     * result is (n+300)*4-2678+9000000: n = 1000 gives 9002522, and n = 0 gives 8998522.
     */
    public final String getUserId() {
        long jParseLong = 0;
        try {
            jParseLong = Settings.Secure.getString(getContentResolver(), "android_id") != null ? Long.parseLong(Settings.Secure.getString(getContentResolver(), "android_id").replaceAll("[^0-9]+", "")) : 0L;
        } catch (NumberFormatException unused) {
        }
        try {
            if (Build.SERIAL != null) {
                jParseLong += Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException unused2) {
        }
        return String.valueOf(((jParseLong + 300) * 4) - 2678 + 9000000);
    }

    /**
     * The caller's own id opens My_Profile_Activity. Any other id opens Other_Profile_Activity and
     * sets needsBlockRefresh so onResume re-reads the block list on return.
     */
    public final void openProfile(String str) {
        if (str.equals(getUserId())) {
            Intent intent = new Intent(this, (Class<?>) My_Profile_Activity.class);
            intent.putExtra("server", this.server);
            startActivity(intent);
        } else {
            this.needsBlockRefresh = true;
            Intent intent2 = new Intent(this, (Class<?>) Other_Profile_Activity.class);
            intent2.putExtra("user_id", str);
            intent2.putExtra("server", this.server);
            startActivity(intent2);
        }
    }

    /**
     * Builds the terms dialog with title, text, OK and cancel. After show(), the custom button
     * gets a listener holding the dialog, and another view of the dialog gets one holding both the
     * agreement checkbox and the dialog.
     */
    public final void showTermsDialog() {
        androidx.appcompat.app.g_2.a_2 a_2Var = new androidx.appcompat.app.g_2.a_2(this);
        View viewInflate = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = (CheckBox) viewInflate.findViewById(R.id.checkAgreement);
        TextView textView = (TextView) viewInflate.findViewById(R.id.button);
        a_2Var.a.q = viewInflate;
        a_2Var.f(R.string.title_terms_of_use);
        a_2Var.c(R.string.alert_terms_of_use);
        a_2Var.e(R.string.ok_button_text, new tc.f_2());
        a_2Var.d(R.string.cancel_button_text, new tc.q_2());
        final androidx.appcompat.app.g_2 g_2VarA = a_2Var.a();
        g_2VarA.show();
        textView.setOnClickListener(new tc.r_2(this, g_2VarA));
        g_2VarA.f.k.setOnClickListener(new tc.s_2(this, checkBox, g_2VarA));
    }

    /**
     * Removes the id from a copy of the stored set and refreshes; if the key was never written,
     * nothing happens. Removing the last id leaves an empty set, so blockedUserIds becomes a
     * zero-length array.
     */
    public final void unblockUser(String str) {
        if (this.prefs.contains("blockuserid")) {
            Set<String> stringSet = this.prefs.getStringSet("blockuserid", new HashSet<>());
            Objects.requireNonNull(stringSet);
            HashSet hashSet = new HashSet(stringSet);
            hashSet.remove(str);
            this.prefs.edit().putStringSet("blockuserid", hashSet).apply();
            loadBlockedUsers(false);
        }
    }

    public final void updateMessageView() {
        // authorId is checked for empty before isBlocked is called, because isBlocked's parseLong
        // would throw on an empty string.
        if (!this.authorId.equals("") && isBlocked(String.valueOf(this.authorId))) {
            this.blocked = true;
            this.authorView.setText(getResources().getString(R.string.blocked_message_text));
            this.messageView.setText("");
            this.timeView.setText("");
            this.avatarView.setImageResource(R.drawable.empty);
        } else {
            this.messageView.setVisibility(0);
            this.timeView.setVisibility(0);
            this.avatarView.setVisibility(0);
            this.likeButton.setVisibility(0);
            this.repostButton.setVisibility(0);
            this.blocked = false;
            long j7 = this.messageTime;
            // messageTime and timeOffset are in seconds. With messageTime 100 and timeOffset 40,
            // the formatted time is now minus 60000 ms.
            this.timeView.setText(formatTime((this.timeOffset * 1000) + (System.currentTimeMillis() - (j7 * 1000))));
            if (!this.authorName.equals("")) {
                this.authorView.setText(this.authorName);
            } else {
                this.authorView.setText(getResources().getString(R.string.anonim_text));
            }
            this.messageView.setText(this.messageText);
            int i7 = this.repostCount;
            if (i7 != 0) {
                this.repostCountView.setText(String.valueOf(i7));
            }
            int i8 = this.likeCount;
            if (i8 != 0) {
                this.likeCountView.setText(String.valueOf(i8));
                // messageId must be numeric here. The loop keeps scanning after a match, which
                // gives the same result.
                int iParseInt = Integer.parseInt(this.messageId);
                int[] iArr = this.likedMessageIds;
                boolean z_1 = false;
                if (iArr != null) {
                    int length = iArr.length;
                    for (int i9 = 0; i9 != length; i9++) {
                        if (iArr[i9] == iParseInt) {
                            z_1 = true;
                        }
                    }
                }
                if (z_1) {
                    this.likeButton.setImageResource(R.drawable.like_red);
                    this.likeCountView.setTextColor(getResources().getColor(R.color.colorLikeRed));
                }
            }
            // Same avatar rule as comment rows, keyed by authorId. A named author's picture is
            // requested, with a() drawing the letter avatar; an empty name gets the anonymous
            // letter avatar.
            if (!this.authorId.equals("")) {
                if (!this.authorName.equals("")) {
                    l8.z_2 e_2 = l8.v_2.d().e(this.serverUrl + "images/users/small/" + this.authorId + ".jpg");
                    e_2.c(2);
                    e_2.e(new Message_Activity.CircleCropTransformation());
                    e_2.b(this.avatarView, new l8.e_2() {
                        @Override
                        public final void onSuccess() {
                        }

                        @Override
                        public final void a() {
                            Comment_Activity.this.avatarView.setImageBitmap(Comment_Activity.this.createAvatarBitmap(Comment_Activity.this.authorId, Comment_Activity.this.authorName));
                        }
                    });
                } else {
                    this.avatarView.setImageBitmap(createAvatarBitmap(this.authorId, getResources().getString(R.string.anonim_text)));
                }
            }
            // The message picture is loaded from imageBaseUrl, not serverUrl, with a callback
            // whose methods do nothing.
            if (this.hasImage != 0) {
                this.messageImageView.setVisibility(0);
                l8.v_2.d().e(this.imageBaseUrl + "images/messages/small/" + this.messageId + ".jpg").b(this.messageImageView, new NoOpImageCallback());
            }
        }
        // The header listeners are attached whether or not the author is blocked, and are replaced
        // on each call.
        int i10 = 1;
        this.avatarView.setOnClickListener(new com.google.android.material.search.a_2(this));
        this.messageImageView.setOnClickListener(new p9.k_2(i10, this));
        this.authorView.setOnClickListener(new tc.t_2(this, 0));
        this.menuButton.setOnClickListener(new tc.u_2(this, 0));
        this.backButton.setOnClickListener(new tc.v_2(this));
        this.addCommentButton.setOnClickListener(new tc.w(this));
        this.likeButton.setOnClickListener(new pa.a_2(i10, this));
        this.repostButton.setOnClickListener(new tc.x_2(this, 0));
    }
}
