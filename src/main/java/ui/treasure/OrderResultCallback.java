package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class OrderResultCallback implements CommandListener {
       
       public final OrderClickListener owner;
       
       public OrderResultCallback(OrderClickListener panel) {
           owner = panel;
       }
       
       @Override
       public void onCmmandFinished(BaseCommand cmd) 
       {
           // Only reply 12010 is handled. The loading indicator shown by OrderClickListener is
           // hidden on every outcome. Result 1 opens the item detail for the treasure, and any
           // other result shows a toast with resultMessage.
           if (cmd.commandId == 12010)
           {
               GameActivity.GAME_ACT.hidenLoading();

               if(cmd.resultCode == 1) 
               {
                   BaptizePanel panel = new BaptizePanel(
                           TreasureDetailPanel.getActivity(owner.panel), 
                           owner.panel,
                           TreasureDetailPanel.getTreasure(owner.panel));
                   TreasureDetailPanel.getActivity(owner.panel).mGameWindowManager.showWindow(panel);
               } else {
                   MainUi.getInstance().animToast.show(cmd.resultMessage);
               }
           }
       }
   }
