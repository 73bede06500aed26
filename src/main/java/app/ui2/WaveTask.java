/*
 * Runnable posted by the wave manager's handler to give one wave to one listener. It holds the
 * manager, listener and wave given at construction and calls onWaveComing when run.
 */
package app.ui2;

import app.command.event.Wave;

public class WaveTask implements Runnable
{
    public final WaveManager manager;

    public final WaveManager.WaveListener listener;

    public final Wave wave;

    public WaveTask(WaveManager manager, WaveManager.WaveListener listener, Wave wave) {
        this.manager = manager;
        this.listener = listener;
        this.wave = wave;
    }

    @Override
    public void run() {
        this.listener.onWaveComing(this.wave);
    }
}
