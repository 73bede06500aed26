/*
 * Builds and sends the reward-choice request when the confirm button is pressed. It fills the
 * command object for id 8001 from the dialog's selection map, the two held values and the dialog's
 * max count. It then shows the loading indicator and sends the request with the dialog as
 * listener, so RewardDialog.onCmmandFinished handles the reply.
 */
package app.ui.anim;

import android.util.SparseIntArray;
import android.view.View;

import app.command.GameProtocolUtil;
import app.command.item.ArmyRequestCommand;

/**
 * Sends the request with the selected reward items.
 */
public class ConfirmRewardClickListener implements View.OnClickListener
{
    public final RewardDialog dialog;
    public final int index;
    public final int itemId;

    public ConfirmRewardClickListener( RewardDialog dialog, int index, int itemId )
    {
        this.dialog = dialog;
        this.index = index;
        this.itemId = itemId;
    }

    @Override
    public void onClick( View v )
    {
        ArmyRequestCommand request = (ArmyRequestCommand)GameProtocolUtil.getInstance().createProtocol( 8001 );
        SparseIntArray seclection = RewardDialog.getSelectionMap( dialog );
        
        // The bound is read once, so deletions inside the loop do not change how many keys are
        // checked; keys 0 to size-1 are tested, and get returns 0 for an absent key, whose delete
        // does nothing.
        int size = RewardDialog.getSelectionMap( dialog ).size();
        for( int i = 0; i < size; ++i )
        {
            int value = seclection.get( i );
            if( value == 0 )
            {
                seclection.delete( i );
            }
        }
        // The map passed here is the dialog's own map object, so the deletions above also change
        // the dialog's selection state.
        request.setup( index, itemId, RewardDialog.getMaxCount( dialog ), seclection );
        RewardDialog.getGameActivity( dialog ).showLoading();
        GameProtocolUtil.getInstance().sendRequest( dialog, new int[] { 
                8001
        } );
    }
}
