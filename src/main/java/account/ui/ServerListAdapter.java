/*
 * Adapts the server list held by a protocol object with id 2 from ProtocolManager to a list view,
 * with one row per entry in its servers list. getView reuses recycled rows through a
 * ServerListViewHolder stored as the row's tag, so findViewById runs only when a row is first
 * inflated. It then sets the server name and alternates the row background.
 */
package account.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import app.command.ProtocolManager;
import app.command.protocol.ServerEntry;
import app.command.protocol.ServerListData;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ServerListAdapter extends BaseAdapter {
  /**
   * Created when the adapter is constructed. getCount, getItem and getView read its servers list
   * on every call.
   */
  public final ServerListData serverList = (ServerListData) ProtocolManager.getInstance().createProtocol(2);

  @Override
  public int getCount() {
    return this.serverList.servers.size();
  }

  @Override
  public Object getItem(int position) {
    return this.serverList.servers.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ServerListViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(GameActivity.GAME_ACT, R.layout.server_list_item, null);
      holder = new ServerListViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.server_name);
      holder.ratingBars = new RatingBar[3];
      holder.ratingBars[0] = (RatingBar) convertView.findViewById(R.id.server_rating0);
      holder.ratingBars[1] = (RatingBar) convertView.findViewById(R.id.server_rating1);
      holder.ratingBars[2] = (RatingBar) convertView.findViewById(R.id.server_rating2);
      convertView.setTag(holder);
    } else {
      holder = (ServerListViewHolder) convertView.getTag();
    }

    ServerEntry entry = this.serverList.servers.get(position);
    holder.nameView.setText(entry.name);
    // Even positions, such as 0 and 2, get bg_selector_list_item, and odd positions such as 1 and
    // 3 get the dark variant, which gives striped rows.
    convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
    return convertView;
  }

  class ServerListViewHolder {
    public TextView nameView;
    public RatingBar[] ratingBars;
  }

}
