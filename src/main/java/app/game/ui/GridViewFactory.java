/*
 * Inflates the no-scroll grid layout without attaching it to a parent and returns its inner grid,
 * with the tap highlight removed.
 */
package app.game.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.belleria.framework.view.NoScrollGridView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class GridViewFactory {

    public static NoScrollGridView createGridView() {
        LayoutInflater inflater = LayoutInflater.from(GameActivity.GAME_ACT);
        NoScrollGridView view = (NoScrollGridView)inflater.inflate(R.layout.girdview_noscroll_layout, null).findViewById(R.id.gridview);
        // Color 0 has alpha 0, so the selector is fully transparent.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        view.setSelector(colorDrawable);
        return view;
    }

}
