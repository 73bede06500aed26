/*
 * Holds the shared voice storage root and the volume-level icons; VoicePlayer's constructor throws
 * while rootDir is empty.
 */
package app.voice;

import com.belleria.war2victorylib.R;

public class VoiceConstants {

    public static String rootDir;

    /**
     * Seven icons in resource-name order, so valid indexes are 0 to 6.
     */
    public static final int[] volumeIcons = new int[]{R.drawable.voice_volume1,
            R.drawable.voice_volume2, R.drawable.voice_volume3,
            R.drawable.voice_volume4, R.drawable.voice_volume5,
            R.drawable.voice_volume6, R.drawable.voice_volume7};

}
