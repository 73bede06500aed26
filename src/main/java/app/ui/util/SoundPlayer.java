/*
 * Maps a button kind to one of two raw sound resources and passes any resource id to the
 * SoundManager singleton to play.
 */
package app.ui.util;

import com.belleria.war2victorylib.R;

/**
 * The click sounds of buttons and list rows, played through SoundManager, which skips them while
 * the sound-effect setting is off.
 */
public final class SoundPlayer {

	/**
	 * Plays a button sound by kind, numbered as AlertButton's types: 1 the cancel sound, 0 and any
	 * other value the default sound.
	 */
	public static void play(byte kind) {
		play(kind == 1 ? R.raw.button_sound_cancel : R.raw.button_sound_default);
	}

	/**
	 * Plays the raw sound resource resId.
	 */
	public static void play(int resId) {
		// SoundManager.getInstance() is looked up on every call, so nothing is held here.
		SoundManager.getInstance().playSound(resId);
	}
}
