/*
 * Turns one server message record into a list row. It shifts the record's time by the gap between
 * the device clock and the server clock, then picks a today, yesterday or date label. It inserts a
 * Message into the shared static MessageActivity.messages at a spot chosen by the activity's
 * loadDirection, and resets the adapter after each insert. The caller supplies position and total
 * for each row of a batch; the first and last rows update startMessage, endMessage and pageIndex,
 * and the last row clears messagesLoaded.
 */
package police.speed.gps.antiradar;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MessageAddRunnable implements Runnable {
    public final MessageActivity activity;
    public final long serverTime;
    public final long createdTime;
    public final String userName;
    public final String text;
    public final String messageId;
    public final long userId;
    public final int likeCount;
    public final int replyCount;
    public final int readCount;
    public final int hasGroupImage;
    public final String groupServer;
    public final int position;
    public final int total;

    public MessageAddRunnable(MessageActivity messageActivity, long serverTime, long createdTime, String userName, String text, String messageId, long userId, int likeCount, int replyCount, int readCount, int hasGroupImage, String groupServer, int position, int total) {
        this.activity = messageActivity;
        this.serverTime = serverTime;
        this.createdTime = createdTime;
        this.userName = userName;
        this.text = text;
        this.messageId = messageId;
        this.userId = userId;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.readCount = readCount;
        this.hasGroupImage = hasGroupImage;
        this.groupServer = groupServer;
        this.position = position;
        this.total = total;
    }

    @Override 
    public void run() {
        String authorName;
        String dateText;
        // serverTime and createdTime are in seconds. The message time is now minus serverTime
        // plus createdTime; for example, 3600 and 0 give one hour ago.
        long currentTimeMillis = System.currentTimeMillis() - (this.serverTime * 1000);
        long messageTime = currentTimeMillis + (this.createdTime * 1000);

        // New formatters are built on every run in the default locale, so the month name in
        // msgDate follows the device language.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());

        String day1 = dayFormat.format(Long.valueOf(System.currentTimeMillis()));
        String msgDay = dayFormat.format(Long.valueOf(messageTime));
        String msgTime = timeFormat.format(Long.valueOf(messageTime));
        String msgDate = monthFormat.format(Long.valueOf(messageTime));

        // Messages younger than two days get a day label instead of a date
        if (System.currentTimeMillis() - messageTime < 172800000L) {
            // Only the day-of-month numbers are compared. Today 15 and message day 14 give 1, so
            // the label is yesterday. Across a month end, today 1 and message day 31 give 1 - 31 =
            // -30, so a message from yesterday falls to the date form.
            if (Integer.parseInt(day1) == Integer.parseInt(msgDay)) {
                dateText = this.activity.getResources().getString(R.string.today) + " " + msgTime;
            } else if (Integer.parseInt(day1) - Integer.parseInt(msgDay) == 1) {
                dateText = this.activity.getResources().getString(R.string.yesterday) + " " + msgTime;
            } else {
                dateText = android.support.v4.media.e.c(msgDate, " ").append(this.activity.getResources().getString(R.string.at)).append(" ").append(msgTime).toString();
            }
        } else {
            // At 172800000 ms (48 hours) or more, the date form is used whatever the day numbers
            // are.
            dateText = android.support.v4.media.e.c(msgDate, " ").append(this.activity.getResources().getString(R.string.at)).append(" ").append(msgTime).toString();
        }

        // The direction is read once here; the bound updates further down read loadDirection from
        // the activity again.
        int direction = this.activity.loadDirection;
        // An empty userName shows the anonim_text string; a null userName would throw
        // NullPointerException here.
        if (this.userName.isEmpty()) {
            authorName = this.activity.getResources().getString(R.string.anonim_text);
        } else {
            authorName = this.userName;
        }

        // Directions 0 and 1 both insert at the top of the shared static list. Direction 2 adds the
        // older batch (oldest first, like every batch) below the list, each row above the rows of
        // the batch before it, and restores the scroll position after the batch's last row.
        if (direction == 0) {
            MessageActivity.Message messageItemHolder = new MessageActivity.Message(dateText, authorName, this.text, this.messageId, this.userId, String.valueOf(this.userId), this.likeCount, this.replyCount, this.readCount, this.hasGroupImage, this.groupServer);
            MessageActivity.messages.add(0, messageItemHolder);
            this.activity.listView.setAdapter(this.activity.adapter);
        } else if (direction == 1) {
            MessageActivity.Message messageItemHolder = new MessageActivity.Message(dateText, authorName, this.text, this.messageId, this.userId, String.valueOf(this.userId), this.likeCount, this.replyCount, this.readCount, this.hasGroupImage, this.groupServer);
            MessageActivity.messages.add(0, messageItemHolder);
            this.activity.listView.setAdapter(this.activity.adapter);
        } else if (direction == 2) {
            if (this.position == 0) {
                // Taken only from the first row of the batch, and applied through setSelection
                // after the last row.
                this.activity.pageIndex = this.activity.listView.getFirstVisiblePosition() + 1;
            }
            MessageActivity.Message messageItemHolder = new MessageActivity.Message(dateText, authorName, this.text, this.messageId, this.userId, String.valueOf(this.userId), this.likeCount, this.replyCount, this.readCount, this.hasGroupImage, this.groupServer);
            // Example with 10 rows in the list: position 0 goes to index 10, making 11 rows.
            // Position 1 goes to 11 - 1 = 10 and position 2 to 12 - 2 = 10. Each row lands at the
            // same index, pushing the batch's earlier rows down.
            MessageActivity.messages.add(MessageActivity.messages.size() - this.position, messageItemHolder);
            this.activity.listView.setAdapter(this.activity.adapter);
            if (this.position == this.total - 1) {
                this.activity.listView.setSelection(this.activity.pageIndex);
            }
        }
        // startMessage and endMessage are parsed from messageId, so a non-numeric id throws
        // NumberFormatException.
        if (this.activity.loadDirection != 1 && this.position == 0) {
            // Reached only for directions 0 and 2, from the batch's first row; direction 1 never
            // changes startMessage.
            this.activity.startMessage = Integer.parseInt(this.messageId);
        }
        // Reached only for directions 0 and 1, from the batch's last row; direction 2 never
        // changes endMessage. A one-row batch under direction 0 sets both bounds from the same id.
        if (this.activity.loadDirection != 2 && this.position == this.total - 1) {
            this.activity.endMessage = Integer.parseInt(this.messageId);
        }
        if (this.position == this.total - 1) {
            // Only the row at position total - 1 resets this flag.
            this.activity.messagesLoaded = false;
        }
    }
}
