/*
 * Wraps one lazily created MediaPlayer with flags that decide whether playback may start. load
 * prepares a file and marks the player loaded in state 3, and play then applies volume and looping
 * before starting. pause, stop and reset clear those flags again. setCompletionListener and play
 * use the player field directly, so createPlayer or load has to run first.
 */
package app.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 音频播放控制类.
 * 
 */
public final class AudioPlayer {

	public MediaPlayer player;

	/** 是否加载. */
	public boolean loaded;

	/** 是否循环. */
	public boolean looping;

	/** 音量. */
	public float volume;

	/** 是否播放中 */
	public boolean playing;

	/**
	 * Checked by play: 2 or 3 applies volume and looping before starting, 1 starts without
	 * applying them, and any other value refuses; load sets 3 and reset sets 0.
	 */
	public byte state;

	/**
	 * 创建播放器并设置默认音量.
	 */
	public final void createPlayer() {
		if (player == null) {
			player = new MediaPlayer();
			// The default volume is set only when the player is first created, so a volume changed
			// later survives further loads.
			volume = 7f;
		}
	}

	/**
	 * 注册播放完成监听器.
	 * 
	 * @param listener
	 *            播放完成监听器
	 */
	public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void setLooping(boolean looping){
		// Only stored here; the value reaches the MediaPlayer on the next play in state 2 or 3.
		this.looping = looping;
	}
	/**
	 * 加载文件.
	 * 
	 * @param file
	 *            文件路径.
	 * @return 成功加载则返回<code>true</code>, 否则返回<code>false</code>.
	 * 
	 */
	public final boolean load(String file) {
		createPlayer();
		// Clearing the flags first means a failed load returns with loaded false and state 0.
		reset();
		try {
			File data = new File(file);
			FileInputStream fis = new FileInputStream(data);
			player.reset();
			player.setDataSource(fis.getFD());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		}
		state = 3;
		loaded = true;
		return true;
	}

	/**
	 * 暂停.
	 * @return 是否成功暂停
	 */
	public final boolean pause() {
		if (player == null || !playing) {
			return false;
		}
		player.pause();
		playing = false;
		return true;
	}

	/**
	 * 播放音频，未加载的文件或者状态不符则返回<code>false</code>.
	 * 
	 * @return 是否成功播放
	 */
	public final boolean play() {
			if (state == 2||state==3) {
				if(!loaded){
					return false;
				}
				player.setVolume(volume, volume);
				player.setLooping(looping);
			}else if(state!=1||!loaded){
				return false;
			}

			player.start();
			playing = true;

			return true;
	}

	public final void reset() {
		loaded = false;
		looping = false;
		playing = false;
		state = 0;
	}

	public final void stop() {
		if (player != null) {
			player.stop();
			reset();
		}
	}
}
