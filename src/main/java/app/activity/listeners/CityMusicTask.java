package app.activity.listeners;

import app.ui.util.SoundManager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * Runnable that starts the city background music through the shared SoundManager instance.
 */
public class CityMusicTask implements Runnable {
    public final GameActivity activity;

    public CityMusicTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        SoundManager.getInstance().playMusic(R.raw.bg_city);
    }
}
