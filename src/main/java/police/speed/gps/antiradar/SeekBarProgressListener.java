/*
 * Seek bar listener on MessageActivity that records every progress value as searchRadius. Without
 * adsDisabled, the bar is forced back to 2 and an unlock dialog is offered once. With adsDisabled,
 * a changed value becomes mapZoom and the messages are reloaded.
 */
package police.speed.gps.antiradar;

import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
   public final MessageActivity activity;

   public SeekBarProgressListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      MessageActivity messageActivity = this.activity;
      messageActivity.searchRadius = progress;
      if (seekBar != null) {
         if (!messageActivity.adsDisabled) {
            // without the unlock the bar stays at the default position
            if (progress != 2) {
               // setProgress calls this method again with progress 2. That call rewrites
               // searchRadius to 2 and passes the progress != 2 check without opening a second
               // dialog.
               seekBar.setProgress(2);
               // adShowing limits the prompt to one showing; nothing here clears it.
               if (!messageActivity.adShowing) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(messageActivity.context);
                  builder.setTitle(R.string.radius_locked_title).setMessage(R.string.radius_locked_message).setPositiveButton(R.string.radius_locked_button, new PayDialogClickListener(messageActivity))
                        .setOnCancelListener(new MessageCancelListener(messageActivity));
                  builder.create().show();
                  messageActivity.adShowing = true;
               }
            }
         } else if (messageActivity.mapZoom != progress) {
            messageActivity.mapZoom = progress;
            messageActivity.reloadMessages();
         }
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
