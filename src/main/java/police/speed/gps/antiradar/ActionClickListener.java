/*
 * Handles taps on two kinds of list rows, with the type code given at construction choosing the
 * behaviour. Type 0 treats first as a comment adapter and second as a comment. It opens an options
 * dialog whose items depend on whether the comment is the user's own and whether its author is
 * blocked. Any other type treats first as a feed adapter and second as a feed item, and opens the
 * item's group content in a mode chosen from the item's mediaTotal.
 */
package police.speed.gps.antiradar;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.applovin.impl.lc;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Picks the branch in onClick: 0 for comment rows, any other value for feed rows. first and
    * second must match that branch's casts, or onClick throws ClassCastException.
    */
   public final int type;
   public final Object first;
   public final Object second;

   public ActionClickListener(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         CommentActivity.CommentAdapter adapter = (CommentActivity.CommentAdapter)this.first;
         CommentActivity commentActivity = adapter.activity;
         commentActivity.playClickSound();
         CommentActivity.Comment comment = (CommentActivity.Comment)this.second;
         // Ownership compares avatarKey, not userId, with getAppUserId().
         boolean ownComment = comment.avatarKey.equals(commentActivity.getAppUserId());
         if (ownComment) {
            // own comment: only one action is offered
            commentActivity.tempString = comment.commentId;
            // Own comments get a one-item list with only the delete entry; no report or block
            // entry is offered for them.
            String[] ownItems = new String[]{commentActivity.getResources().getString(R.string.delete_comment)};
            AlertDialog.Builder ownBuilder = new AlertDialog.Builder(commentActivity.activity);
            ownBuilder.setItems(ownItems, new lc(commentActivity, 1));
            ownBuilder.setCancelable(true);
            ownBuilder.create().show();
            return;
         }

         // The same author id string is used for the block lookup and handed to the option
         // listener, so both act on one author.
         String authorId = String.valueOf(comment.userId);
         boolean blocked = commentActivity.isBlocked(String.valueOf(comment.userId));
         // tempString receives the comment's commentId on both branches before any dialog opens.
         commentActivity.tempString = comment.commentId;
         String firstItem = commentActivity.getResources().getString(R.string.report_comment);
         // The second item's label follows the block state: a blocked author is offered unblock,
         // any other author block. The same blocked flag goes to CommentOptionsClickListener
         // together with the author id.
         String secondItem;
         if (blocked) {
            secondItem = commentActivity.getResources().getString(R.string.unblock_comment);
         } else {
            secondItem = commentActivity.getResources().getString(R.string.block_comment);
         }

         AlertDialog.Builder builder = new AlertDialog.Builder(commentActivity.activity);
         builder.setItems(new String[]{firstItem, secondItem}, new CommentOptionsClickListener(commentActivity, blocked, authorId));
         builder.setCancelable(true);
         builder.create().show();
         return;
      default:
         FeedActivity.FeedAdapter feedAdapter = (FeedActivity.FeedAdapter)this.first;
         FeedActivity.FeedItem item = (FeedActivity.FeedItem)this.second;
         // mediaTotal picks the mode passed to openGroupContent: 3 gives mode 3; 4, 5, 7 or 8 give
         // mode 4; any other value, such as 1, 2 or 6, gives mode 5. The raw mediaTotal is passed
         // as well.
         int layoutType = item.mediaTotal;
         if (layoutType == 3) {
            String mediaDir = item.mediaServer;
            String itemFlags = item.mediaFlags;
            FeedActivity.openGroupContent(feedAdapter.activity, item.messageId, 3, layoutType, item.blurFlags, mediaDir, itemFlags);
         } else if (layoutType == 4 || layoutType == 5 || layoutType == 7 || layoutType == 8) {
            String mediaDir = item.mediaServer;
            String itemFlags = item.mediaFlags;
            FeedActivity.openGroupContent(feedAdapter.activity, item.messageId, 4, layoutType, item.blurFlags, mediaDir, itemFlags);
         } else {
            String mediaDir = item.mediaServer;
            String itemFlags = item.mediaFlags;
            FeedActivity.openGroupContent(feedAdapter.activity, item.messageId, 5, layoutType, item.blurFlags, mediaDir, itemFlags);
         }

      }
   }
}
