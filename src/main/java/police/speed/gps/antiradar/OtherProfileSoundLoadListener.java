/*
 * Marks OtherProfileActivity's sound as usable on the first SoundPool load callback, whatever
 * sampleId or status is reported.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class OtherProfileSoundLoadListener implements SoundPool.OnLoadCompleteListener {
   public final OtherProfileActivity activity;

   public OtherProfileSoundLoadListener(OtherProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
      activity.soundEnabled = true;
   }
}
