/*
 * Plays a freshly loaded sound and caches its pool id under the task's resource id, so later
 * PlaySoundTask runs skip loading.
 */
package app.ui.util;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	public final PlaySoundTask task;

	public SoundLoadListener(PlaySoundTask task) {
		this.task = task;
	}

	@Override
	public void onLoadComplete(SoundPool pool, int soundId, int status) {
		pool.play(soundId, task.manager.musicVolume,
				task.manager.musicVolume, 1, 0, 1);
		task.manager.soundIds.put(task.soundId, soundId);
	}

}
