/*
 * Runs on the executor and replaces the manager's music player. It releases the old player,
 * creates a looping one for resId at the current volume, starts it and records resId as the
 * current track.
 */
package app.ui.util;

import android.media.MediaPlayer;

public class PlayMusicTask implements Runnable {

	public final SoundManager manager;

	public final int resId;

	public PlayMusicTask(SoundManager manager, int resId) {
		this.manager = manager;
		this.resId = resId;
	}

	@Override
	public void run() {
		manager.releaseMusic();
		manager.musicPlayer = MediaPlayer.create(manager.context, resId);
		manager.musicPlayer.setLooping(true);
		manager.musicPlayer
				.setVolume(manager.musicVolume, manager.musicVolume);
		manager.musicPlayer.start();
		manager.currentMusicId = resId;
	}

}
