/*
 * Splash screen whose initialize builds an anti-aliased italic sans-serif paint with a fixed color
 * and 35-pixel text, resets state, start time and the hidden flag, then calls setState(-1).
 * refreshTimer calls setState(1).
 */
package app.baidu.splash;

import android.graphics.Paint;
import android.graphics.Typeface;

import app.service.SplashCallbacks;
import splash.SplashScreen;

public class CountdownPanel extends SplashScreen {
    public CountdownPanel(SplashCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void initialize() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("SANS_SERIF", Typeface.ITALIC));

        paint.setColor(0xFFD9F4E7);
        paint.setTextSize(35f);
        state = 0;
        startTime = 0;
        hidden = false;

        setState(-1);
    }

    public void refreshTimer() {
        setState(1);
    }
}
