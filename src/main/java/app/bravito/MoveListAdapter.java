/*
 * List adapter for move rows, also used by ContributionView with a ContributionListData. Rows come
 * from the data object's item list; each row shows formatted text, a two-line time and an arrow
 * that, for states with a detail view, sends a MoveDetailRequest. As that request's
 * AlertPageCallback it hides the loading indicator and either toasts an error or opens a
 * MoveDetailView.
 */
package app.bravito;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.command.intel.IntelItem;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.List;

public class MoveListAdapter extends BaseAdapter implements AlertPageCallback {

    public MoveListData data;
    public Context context;
    public BaseWindow parent;
    /**
     * Cached list from data.onRefresh(); it must be fetched again after each reload, as
     * getCurrentPage does.
     */
    public List<IntelItem> items2;

    public MoveListAdapter(Context context, MoveListData data, BaseWindow parent) {
        this.context = context;
        this.data = data;
        this.parent = parent;
        items2 = data.onRefresh();
    }

    /**
     * Reloads data in place and refreshes items2 so getView sees the new page.
     */
    public void getCurrentPage() {
        data.reload();
        items2 = data.onRefresh();
    }

    @Override
    public int getCount() {
        // getView indexes items2 at each position below this count.
        return data.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the IntelItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View listItem;
        if (convertView == null) {
            holder = new ViewHolder();
            listItem = View.inflate(context, R.layout.cap_move_item_layout, null);
            holder.infoText = (TextView) listItem.findViewById(R.id.cap_move_item_info);
            holder.timeText = (TextView) listItem.findViewById(R.id.cap_move_item_time);
            holder.arrowButton = (Button) listItem.findViewById(R.id.cap_move_arrow);
            listItem.setTag(holder);
        } else {
            listItem = convertView;
            holder = (ViewHolder) listItem.getTag();
        }

        IntelItem item = items2.get(position);
        String infoText = AlertTextFormatter.buildAlertText(context, item);
        holder.infoText.setText(infoText);

        // Each space becomes a line break, so a value with one space shows on two lines.
        String time = item.time.replace(" ", "\n");
        holder.timeText.setText(time);

        // only these states have a detail view behind the arrow
        if (item.state == 0 ||
                item.state == 1 ||
                item.state == 2 ||
                item.state == 6 ||
                item.state == 7 ||
                item.state == 8
                ) {
            // Only these states get a click listener; the set matches the states
            // MoveDetailView.fillDetail renders.
            holder.arrowButton.setOnClickListener(new MoveItemClickListener(this, item));
        }

        updateArrowVisibility(holder.arrowButton, item.state);
        return listItem;
    }

    /**
     * Shows the arrow for the same six states that get a listener; INVISIBLE rather than GONE
     * keeps the row layout the same width.
     */
    public final void updateArrowVisibility(Button button, byte state) {
        boolean arrowVisible =
                state == 0 || state == 1 ||
                        state == 2 || state == 6 ||
                        state == 7 || state == 8;
        button.setVisibility(arrowVisible ? Button.VISIBLE : Button.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        GameActivity.GAME_ACT.hidenLoading();
        MainUi.getInstance().animToast.show(message);
    }

    @Override
    public void onRefresh() {
        // Runs after a successful detail reply; the new window reads the detail while building its
        // content.
        GameActivity.GAME_ACT.hidenLoading();
        MoveDetailView view = new MoveDetailView(parent);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(view);
    }

    private class ViewHolder {
        public TextView infoText;
        public TextView timeText;
        public Button arrowButton;
    }

}
