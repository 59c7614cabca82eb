/*
 * Scroll listener that asks MessageActivity for the next page of messages once the list nears its
 * end. It does so only while messagesLoaded is false and pageOffset is non-zero.
 */
package police.speed.gps.antiradar;

import android.widget.AbsListView;

public final class MessageScrollListener implements AbsListView.OnScrollListener {
   public final MessageActivity activity;

   public MessageScrollListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // load the next page once the list is scrolled close to its end
      if (totalItemCount > 29 && firstVisibleItem > (totalItemCount > 30 ? totalItemCount - 19 : 11)) {
         MessageActivity messageActivity = this.activity;
         if (!messageActivity.messagesLoaded && messageActivity.pageOffset != 0) {
            messageActivity.loadDirection = 2;
            MessageActivity.MessageLoader.requestMessages(messageActivity.new MessageLoader());
         }
      }

   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
