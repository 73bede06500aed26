/*
 * Consumes every touch on the countdown view, to which initView attaches it, by returning true so
 * touches stop there.
 */
package city.building.ui;

import android.view.MotionEvent;
import android.view.View;

public class CountdownTouchListener implements View.OnTouchListener {
    public final CityCountdownController owner;

    public CountdownTouchListener(CityCountdownController owner) {
        super();
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 吸收全部点击事件，无效果
        return true;
    }
}
