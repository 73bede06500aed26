/*
 * Plays a short sound through the manager's pool. A known resource id plays its cached pool id at
 * once. An unknown id is loaded, and SoundLoadListener plays it when loading ends.
 */
package app.ui.util;

public class PlaySoundTask implements Runnable {

	public final SoundManager manager;

	public final int soundId;

	public PlaySoundTask(SoundManager manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	@Override
	public void run() {
		if (manager.soundIds.containsKey(soundId)) {
			int soundMapId = manager.soundIds.get(soundId);
			manager.soundPool.play(soundMapId, manager.musicVolume,
					manager.musicVolume, 1, 0, 1);
		} else {
			manager.soundPool.load(manager.context, soundId, 1);
			manager.soundPool.setOnLoadCompleteListener(new SoundLoadListener(
					this));
		}
	}

}
