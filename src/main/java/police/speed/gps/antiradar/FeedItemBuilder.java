/*
 * Runnable that turns one feed record into a FeedItem with a readable time label and adds it to
 * the shared static FeedActivity.feedItems list. The label comes from the record's age and
 * duration, and takes a today, yesterday or full-date form. In loadMode 0 the adapter is set on
 * the RecyclerView again after each add. Otherwise items are appended, and only the record at
 * position total - 1 notifies the adapter of the inserted range and clears the activity's loading
 * flag.
 */
package police.speed.gps.antiradar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class FeedItemBuilder implements Runnable {

    public final FeedActivity activity;
    /**
     * Age of the record in seconds; run subtracts it from the current time to get the start
     * moment.
     */
    public final long timestamp;
    /**
     * Seconds added to the start moment to get the end moment, which is the time the label shows.
     */
    public final long durationSeconds;
    public final String groupId;
    public final String groupName;
    public final String body;
    public final String messageId;
    public final int likeCount;
    public final int commentCount;
    public final int shareCount;
    public final int hasMedia;
    public final int mediaTotal;
    public final String mediaServer;
    public final String blurFlags;
    public final int itemType;
    public final String mediaFlags;
    /**
     * Index of this record within its batch; together with total, it marks the last record when
     * position == total - 1.
     */
    public final int position;
    public final int total;

    public FeedItemBuilder(FeedActivity activity, long timestamp, long durationSeconds,
                    String groupId, String groupName, String body, int messageType,
                    String messageId, int likeCount, int commentCount, int shareCount, int hasMedia,
                    int mediaTotal, String mediaServer, String blurFlags, int itemType,
                    String mediaFlags, int position, int total) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.durationSeconds = durationSeconds;
        this.groupId = groupId;
        this.groupName = groupName;
        this.body = body;
        this.messageId = messageId;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.hasMedia = hasMedia;
        this.mediaTotal = mediaTotal;
        this.mediaServer = mediaServer;
        this.blurFlags = blurFlags;
        this.itemType = itemType;
        this.mediaFlags = mediaFlags;
        this.position = position;
        this.total = total;
    }

    @Override
    public void run() {
        FeedActivity a = activity;
        // Example: timestamp 7200 and durationSeconds 1800 give a start two hours ago and an end
        // 90 minutes ago.
        long messageTimestamp = System.currentTimeMillis() - timestamp * 1000L;
        long endTimestamp = messageTimestamp + durationSeconds * 1000L;
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        // Only the two-digit day of month is compared, so month and year play no part in the
        // choice below.
        String dayNow = dayFormat.format(System.currentTimeMillis());
        String dayEnd = dayFormat.format(endTimestamp);
        String timeStr = timeFormat.format(endTimestamp);
        String dateStr = dateFormat.format(endTimestamp);
        String timeLabel;
        long diffMillis = System.currentTimeMillis() - endTimestamp;
        // Within 48 hours, a matching day gives "today HH:mm" and a day one less gives "yesterday
        // HH:mm". Across a month boundary, for example now on day 1 and the end on day 31, the
        // difference is -30 and the dated form is used.
        if (diffMillis < 48L * 3600L * 1000L) {
            int dayNowInt = Integer.parseInt(dayNow);
            int dayEndInt = Integer.parseInt(dayEnd);
            if (dayNowInt == dayEndInt) {
                String today = a.getResources().getString(R.string.today);
                timeLabel = today + " " + timeStr;
            } else if (dayNowInt - dayEndInt == 1) {
                String yesterday = a.getResources().getString(R.string.yesterday);
                timeLabel = yesterday + " " + timeStr;
            } else {
                String at = a.getResources().getString(R.string.at_label);
                timeLabel = dateStr + " " + at + " " + timeStr;
            }
        } else {
            // Anything older than 48 hours gets the day, the month name, the at label and HH:mm.
            String at = a.getResources().getString(R.string.at_label);
            timeLabel = dateStr + " " + at + " " + timeStr;
        }
        int mode = a.loadMode;
        ArrayList<FeedActivity.FeedItem> list = FeedActivity.feedItems;
        if (mode == 0) {
            list.add(new FeedActivity.FeedItem(groupId, groupName, timeLabel, body,
                    messageId, likeCount, commentCount, shareCount, hasMedia, mediaTotal,
                    mediaServer, blurFlags, itemType, mediaFlags));
            // Mode 0 assigns the adapter again after every single add, which rebinds the whole
            // list.
            a.recyclerView.setAdapter(a.adapter);
        } else {
            int size = list.size();
            // Inserting at the current size is the same as appending.
            list.add(size, new FeedActivity.FeedItem(groupId, groupName, timeLabel, body,
                    messageId, likeCount, commentCount, shareCount, hasMedia, mediaTotal,
                    mediaServer, blurFlags, itemType, mediaFlags));
        }
        if (position == total - 1) {
            if (a.loadMode == 1) {
                // The range uses the activity's lastLoadedPosition and maxCount, not a count taken
                // from this batch.
                a.adapter.notifyItemRangeInserted(a.lastLoadedPosition, a.maxCount);
            }
            Integer.parseInt(messageId);
            // Cleared only by the last record of the batch, after its item is already in the list.
            a.loading = false;
        }
    }
}
