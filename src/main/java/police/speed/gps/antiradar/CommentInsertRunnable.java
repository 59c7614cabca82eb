package police.speed.gps.antiradar;

/**
 * Builds one comment row. Direction 0 inserts at the top; direction 1 adds the older batch below
 * the list (newest of the batch first) and restores the scroll position after the batch's last row.
 */
public final class CommentInsertRunnable implements Runnable {
    public final CommentActivity activity;
    public final long serverTime;
    public final long createdTime;
    public final String author;
    public final String text;
    public final String commentId;
    public final long userId;
    public final int likes;
    public final int position;
    public final int total;

    public CommentInsertRunnable(CommentActivity commentActivity, long serverTime, long createdTime, String author, String text, String commentId, long userId, int likes, int position, int total) {
        this.activity = commentActivity;
        this.serverTime = serverTime;
        this.createdTime = createdTime;
        this.author = author;
        this.text = text;
        this.commentId = commentId;
        this.userId = userId;
        this.likes = likes;
        this.position = position;
        this.total = total;
    }

    @Override 
    public void run() {
        // Same time arithmetic as for messages, in seconds: now minus serverTime plus createdTime,
        // each multiplied by 1000.
        long currentTimeMillis = System.currentTimeMillis() - (this.serverTime * 1000);
        String formatTime = this.activity.formatTime((this.createdTime * 1000) + currentTimeMillis);
        int direction = this.activity.loadDirection;
        if (direction == 0) {
            CommentActivity.Comment comment = new CommentActivity.Comment(formatTime, this.author.isEmpty() ? this.activity.getResources().getString(R.string.anonim_text) : this.author, this.text, this.commentId, this.userId, String.valueOf(this.userId), this.likes);
            CommentActivity.comments.add(0, comment);
            this.activity.listView.setAdapter(this.activity.adapter);
        } else if (direction == 1) {
            if (this.position == 0) {
                this.activity.commentCount = this.activity.listView.getFirstVisiblePosition() + 1;
            }
            // The older batch comes oldest first: each row goes above the rows of the batch before it.
            int size = CommentActivity.comments.size() - this.position;
            CommentActivity.Comment comment = new CommentActivity.Comment(formatTime, this.author.isEmpty() ? this.activity.getResources().getString(R.string.anonim_text) : this.author, this.text, this.commentId, this.userId, String.valueOf(this.userId), this.likes);
            CommentActivity.comments.add(size, comment);
            this.activity.listView.setAdapter(this.activity.adapter);
            if (this.position == this.total - 1) {
                this.activity.listView.setSelection(this.activity.commentCount);
            }
        }
        // The first row of every batch sets endCommentId, whatever the direction. commentId must be
        // numeric or NumberFormatException is thrown.
        if (this.position == 0) {
            this.activity.endCommentId = Integer.parseInt(this.commentId);
        }
        // loading is cleared only by the batch's last row.
        if (this.position == this.total - 1) {
            this.activity.loading = false;
        }
    }
}
