/*
 * Lets the player pick a game server from a list while showing which server is current.
 * createContentView wraps a highlighting adapter in a SimpleListView and attaches
 * ServerItemClickListener, which performs the switch. createInnerView builds the footer text from
 * AppConfig.serverName. onRefresh rereads AppConfig and redraws the list, so createContentView
 * must have run before any refresh.
 */
package account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;

import app.command.protocol.ServerEntry;

public class ChangeServerWindow extends BaseWindow {
   public TextView currentServerText;
   public ListView serverListView;
   
   public ChangeServerWindow(BaseWindow baseWindow) {
      super(GameActivity.GAME_ACT, baseWindow);
      this.setTitleResource(R.string.S11523);
   }
   
   /**
    * The footer reads AppConfig.serverName once, when it is built; refreshCurrentServer later
    * rewrites the same TextView.
    */
   public View createInnerView() {
      View view = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.account_change_server_bottom, null);
      currentServerText = (TextView)view.findViewById(R.id.current_server);
      // The label string is prefixed to the name, so the text reads as the label followed directly
      // by the server name.
      currentServerText.setText(GameActivity.GAME_ACT.getText(R.string.S04996) + AppConfig.serverName);
      return view;
   }

   public void onHide() {
   }

   public void onClose() {
   }

   public void onSwitchOut() {
   }

   public void onShow() {
   }

   /**
    * A refresh both rewrites the footer text and redraws the rows, so the name and the highlight
    * stay in step after a switch.
    */
   public void onRefresh() {
      refreshCurrentServer();
   }
   
   /**
    * Needs serverListView, which createContentView sets. Redrawing the list applies the highlight
    * again against the new AppConfig.serverId.
    */
   public final void refreshCurrentServer() {
      currentServerText.setText(GameActivity.GAME_ACT.getText(R.string.S04996) + AppConfig.serverName);
      ((BaseAdapter)serverListView.getAdapter()).notifyDataSetChanged();
   }
   
   /**
    * A new listener is created for each call; it holds this window so it can reach the window when
    * a row is tapped.
    */
   public void setServerItemListener(ListView listView) {
      listView.setOnItemClickListener(new ServerItemClickListener(this));
   }
   
   public View createContentView() {
      View view = View.inflate(GameActivity.GAME_ACT, R.layout.account_change_server_content, null);
      
      LinearLayout serverList = (LinearLayout)view.findViewById(R.id.server_list_layout);
      SimpleListView listView = new SimpleListView();
      // setAdapter returns the ListView, which is kept in serverListView so refreshCurrentServer
      // can reach the adapter and redraw it.
      serverListView = listView.setAdapter(new ChangeServerWindow.CurrentServerAdapter());
      setServerItemListener(serverListView);
      // Only the wrapper's root view goes into the layout, at full width and at the height of its
      // content.
      serverList.addView(listView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return view;
   }
   
   // highlights the server the player is currently on
   class CurrentServerAdapter extends ServerListAdapter {

      public CurrentServerAdapter() {
      }

      /**
       * A row matches by serverId against AppConfig.serverId, so the highlight follows the most
       * recently chosen server.
       */
      public View getView(int position, View convertView, ViewGroup parent) {
         View itemView = super.getView(position, convertView, parent);
         // position indexes serverList.servers, the list held by the ServerListAdapter base class,
         // so the row and the entry refer to the same server.
         ServerEntry entry = serverList.servers.get(position);
         if(AppConfig.serverId == entry.serverId) {
            itemView.setBackgroundResource(R.drawable.bg_selector_list_item_yellow);
         }
         return itemView;
      }
   }

}
