/*
 * Process-wide audio singleton with a SoundPool for short effects and one MediaPlayer for looping
 * music. refreshSettings copies the SettingWindow switches into musicEnabled, which gates effects,
 * and soundEnabled, which gates music. Playback runs as PlaySoundTask or PlayMusicTask on
 * TaskExecutor, and those tasks write this object's fields directly. setContext must run before
 * playback, since volume and players need the context.
 */
package app.ui.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.TaskExecutor;
import account.ui.SettingWindow;

import java.util.HashMap;

/**
 * 游戏中的音频管理器
 * 
 * 
 */
public class SoundManager {

	// 音频管理器实例
	public static SoundManager instance = null;

	// 当前的音频id
	public int currentMusicId;

	public Context context;

	public SoundPool soundPool = new SoundPool(2,
			AudioManager.STREAM_MUSIC, 0);

	public HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public MediaPlayer musicPlayer;

	public float musicVolume = 0;

	// 音效是否开启
	public boolean musicEnabled = false;

	// 背景音是否开启
	public boolean soundEnabled = false;

	public SoundManager() {
		currentMusicId = -1;
		refreshSettings();
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			// The second null test stops two threads that both passed the first test from each
			// creating a manager.
			synchronized ("AudioMgr") {
				if (instance == null) {
					instance = new SoundManager();
				}
			}
		}
		return instance;
	}

	public void setContext(Context ctx) {
		this.context = ctx;
		updateVolume();
	}

	public final boolean isMusicEnabled() {
		return SettingWindow.isSoundEffectEnabled();
	}

	public final boolean isSoundEnabled() {
		return SettingWindow.isSoundVolumeEnabled();
	}

	public void playSound(int resId) {
		if (!musicEnabled) {
			return;
		}

		TaskExecutor.getInstance().execute(new PlaySoundTask(this, resId));
	}

	/**
	 * 播放音频
	 * 
	 * @param resId
	 */
	public void playMusic(int resId) {
		// The same track with a live player is already playing or paused, so nothing restarts.
		if (resId == currentMusicId && musicPlayer != null) {
			return;
		}

		// Recorded before the enabled check, so replayMusic can start this track later once music
		// is switched on.
		currentMusicId = resId;
		if (!soundEnabled) {
			return;
		}

		TaskExecutor.getInstance().execute(new PlayMusicTask(this, resId));
	}

	/**
	 * 停止音频播放
	 */
	public void stopMusic() {
		if (musicPlayer != null) {
			releaseMusic();
		}
	}

	/**
	 * 暂停音频
	 */
	public void pauseMusic() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	/**
	 * 继续播放音频
	 */
	public void resumeMusic() {
		if (!soundEnabled) {
			return;
		}

		if (GameActivity.GAME_ACT.isPause()) {
			return;
		}

		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
	}

	/**
	 * 播放当前的音频
	 */
	public void replayMusic() {
		// playMusic skips a track whose player still exists, so this restarts music only after
		// stopMusic or releaseMusic has cleared the player.
		if (currentMusicId > 0) {
			playMusic(currentMusicId);
		} else {
			Logger.warn("AudioMgr",
					"playCurrentMusic failed, no music been played");
		}
	}

	/**
	 * 更新音量
	 */
	public void updateVolume() {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The float cast avoids integer division; a stream at 6 of 15 gives 0.4 rather than 0.
		// Until setContext runs, the volume stays 0.
		musicVolume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (musicPlayer != null) {
			musicPlayer.setVolume(musicVolume, musicVolume);
		}
	}

	/**
	 * 释放当前的音频播放器
	 */
	public void releaseMusic() {
		if (musicPlayer == null) {
			return;
		}

		if (musicPlayer.isPlaying()) {
			musicPlayer.stop();
		}

		musicPlayer.reset();
		musicPlayer.release();
		// Nulling the field makes later pause, resume and release calls treat the manager as
		// having no player.
		musicPlayer = null;
	}

	/**
	 * 重新刷新声音设置
	 */
	public void refreshSettings() {
		musicEnabled = isMusicEnabled();
		soundEnabled = isSoundEnabled();
	}

}
