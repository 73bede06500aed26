/*
 * Handles a tap on a server row. After a click sound, it reads the tapped entry from the shared
 * server list and writes that entry's id, name, host and port into AppConfig and GameProtData. It
 * then shows loading and asks the server agent to switch.
 */
package account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.command.GameProtData;
import app.command.ProtocolManager;
import app.ui.util.SoundManager;

import app.command.protocol.ServerUrlResult;
import app.command.protocol.ServerEntry;
import app.command.protocol.ServerListData;

public class ServerItemClickListener implements AdapterView.OnItemClickListener {
   public final ChangeServerWindow owner;

   public ServerItemClickListener(ChangeServerWindow owner) {
      this.owner = owner;
   }

   /**
    * index is the list position in the server list. serverChanged is computed before serverId is
    * overwritten.
    */
   public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
      SoundManager.getInstance().playSound(R.raw.button_sound_default);
      // The row index is used directly on this list, so it must be the same list, in the same
      // order, that the adapter shows.
      ServerListData mData = (ServerListData)ProtocolManager.getInstance().createProtocol(2);
      ServerEntry entry = mData.servers.get(index);
      boolean serverChanged = AppConfig.serverId != entry.serverId;
      ServerUrlResult mInfo = (ServerUrlResult)ProtocolManager.getInstance().createProtocol(1);
      mInfo.serverName = entry.name;
      AppConfig.serverId = entry.serverId;
      AppConfig.serverName = entry.name;
      // address has the form host:port
      String[] addr = entry.address.split(":");
      // For example "host:9000" gives host "host" and port 9000; without a colon, addr[1] throws
      // ArrayIndexOutOfBoundsException, and a non-numeric port makes parseInt throw
      // NumberFormatException.
      GameProtData.serverHost = addr[0];
      GameProtData.serverPort = Integer.parseInt(addr[1]);
      GameActivity.GAME_ACT.showLoading();
      // serverChanged tells switchServer whether the tapped server differs from the one the player
      // was already on; tapping the current server passes false.
      GameActivity.GAME_ACT.serverAgent.switchServer(entry.name, serverChanged);
   }
}
