package police.speed.gps.antiradar;

import android.media.SoundPool;

/** Marks the activity's sounds as loaded when the SoundPool reports a load completion. */
public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
	public final MessageActivity activity;

	public SoundLoadListener2(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onLoadComplete(SoundPool pool, int soundId, int status) {
		activity.soundEnabled = true;
	}
}
