/*
 * Second tab of the logistics center: a page that hides the shared list view and shows a fixed
 * message in the empty-info text. It keeps its owning tab window in parentWindow but passes null
 * as the BaseWindow parent, and provides no bottom bar.
 */
package app.legion.capital;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;

public class EmptyListPage extends BaseWindow {
    public BaseWindow parentWindow;

    public EmptyListPage(Context context, BaseWindow parentWindow) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10078);
        this.parentWindow = parentWindow;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onHide() {
    }

    @Override
    public View createContentView() {
        View layout = View.inflate(activity, R.layout.game_list_layout_large, null);
        View list = layout.findViewById(R.id.game_list_view);
        // INVISIBLE hides the list but keeps its space in the layout, so the message text stays
        // where the layout positions it.
        list.setVisibility(View.INVISIBLE);
        TextView textView = (TextView) layout.findViewById(R.id.empty_info_text);
        textView.setText(R.string.S50386);
        return layout;
    }

    @Override
    public View createInnerView() {
        return null;
    }

}
