/*
 * Listener that handles a 12005 reply for a TreasureDetailPanel by refreshing the panel, hiding
 * the loading indicator and showing the data error toast. It does this whatever the result code
 * is, and it ignores replies with any other id.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class DataErrorCallback implements CommandListener {
    
    public final TreasureDetailPanel panel;
    
    public DataErrorCallback(TreasureDetailPanel target) {
        this.panel = target;
    }
    
    @Override
    public void onCmmandFinished(BaseCommand cmd) 
    {
        if (cmd.commandId == 12005) {
            panel.updateViews();
            
            GameActivity activity = GameActivity.GAME_ACT;
            activity.hidenLoading();
            
            MainUi.getInstance().animToast.show(R.string.data_error);
        }
    }
}
