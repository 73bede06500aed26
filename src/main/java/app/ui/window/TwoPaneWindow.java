/*
 * Window whose content is split into a left and a right pane, each filled by a view the subclass
 * builds. The scrollable flag, true unless the three-argument constructor says otherwise, picks
 * between a scrolling and a non-scrolling base layout.
 */
package app.ui.window;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public abstract class TwoPaneWindow extends BaseWindow {
    public final boolean scrollable;

    public View leftView;
    public View rightView;

    public TwoPaneWindow(GameActivity activity, BaseWindow parent) {
        this(activity, parent, true);
    }

    public TwoPaneWindow(GameActivity activity, BaseWindow parent, boolean scrollable) {
        super(activity, parent);
        this.scrollable = scrollable;
    }

    @Override
    public View createContentView() {
        int layoutId = R.layout.window_base_layout_no_scorll;
        if (scrollable) {
            layoutId = R.layout.window_base_layout;
        }
        final View root = LayoutInflater.from(activity).inflate(layoutId, null);
        LinearLayout leftLayout = (LinearLayout)(root.findViewById(R.id.window_layout_left));
        LinearLayout rightLayout = (LinearLayout)(root.findViewById(R.id.window_layout_right));
        // createLeftView runs before createRightView, and both results are kept in fields for
        // later use such as getRightView; neither may return null, since addView rejects a null
        // child.
        leftView = createLeftView();
        rightView = createRightView();
        // Each pane view fills its LinearLayout in both directions.
        leftLayout.addView(leftView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rightLayout.addView(rightView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return root;
    }

    public View getRightView() {
        return rightView;
    }

    public abstract View createLeftView();

    public abstract View createRightView();
}
