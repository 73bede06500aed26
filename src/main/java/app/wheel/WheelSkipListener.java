/*
 * Saves the skip-animation checkbox state to preferences whenever it changes, so the next panel
 * build restores it; commit writes synchronously on the calling thread.
 */
package app.wheel;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class WheelSkipListener implements CompoundButton.OnCheckedChangeListener {

    public final WheelPanel wheel;
    public final SharedPreferences prefs;

    public WheelSkipListener(WheelPanel wheel, SharedPreferences prefs) {
        this.wheel = wheel;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("is_skip", isChecked);
        editor.commit();
    }
}
