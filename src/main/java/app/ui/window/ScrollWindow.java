/*
 * Window whose content is a fixed scrolling layout, into whose frame the subclass's
 * createScrollContent view is placed to fill it.
 */
package app.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.layout.LayoutConfig;

public abstract class ScrollWindow extends BaseWindow {
    public ScrollWindow(GameActivity activity, BaseWindow parent) {
        super(activity, parent);
    }

    @Override
    public final View createContentView() {
        ViewGroup root = (ViewGroup) View.inflate(activity,
                R.layout.game_window_single_layout_with_scrollview, null);
        FrameLayout layout = (FrameLayout) root
                .findViewById(R.id.game_content_layout);
        View content = createScrollContent();
        // A null scroll content leaves the frame empty instead of failing; the returned root is
        // never null, which WindowFrame.loadWindow requires.
        if (content != null) {
            layout.addView(content, LayoutConfig.fillParams);
        }
        return root;
    }

    /**
     * Creates the scrollable content view.
     *
     * @return Returns the scroll content view.
     */
    public abstract View createScrollContent();
}
