/*
 * Alert panel that lists reward items in a grid, either for display or, in mode 3, as a pick list.
 * In mode 3 the constructor disables the exit button and maps every item id to 0. setRequirement
 * then sets the pick limit and makes the exit button send the choice through
 * ConfirmRewardClickListener. Checkbox clicks reach selectItem through ItemCheckClickListener,
 * which updates the map, the counter text and the exit button, then refreshes the grid. When the
 * 8005 reply arrives after a confirm, this dialog closes and a new mode 0 dialog shows the
 * returned rewards.
 */
package app.ui.anim;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.ItemRewardAnimNewTitle;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageTypeResolver;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.item.ArmyRequestCommand;
import alert.AlertManager;
import alert.AlertPanel;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundManager;
import app.ui.util.UiHelper;

/**
 * Dialog that shows the reward items.
 */
public class RewardDialog extends AlertPanel implements CommandListener
{
    /**
     * Pick limit: 1 selects single-pick handling in selectItem and above 1 multi-pick handling. At
     * 0, before setRequirement, selectItem only refreshes the grid.
     */
    public int maxCount;
    public int itemId;
    /**
     * Holds the item id picked most recently, or -1 when none is picked.
     */
    public int selectedPosition = -1;
    /**
     * Number of picks in multi-pick mode; single-pick mode tracks its pick only through
     * selectedPosition.
     */
    public int selectedCount = 0;
    public Context context;
    public ArrayList<EquipInfo> rewardItems;
    public FrameLayout titleFrame;
    public ItemRewardAnimNewTitle titleView;
    public FrameLayout alertLayout;
    public FrameLayout contentFrame;
    public Button exitButton;
    public ImageView closeIcon;
    public TextView chooseCountText;
    /**
     * Maps each item id to 1 when it is picked and 0 otherwise. It is created only in mode 3 and
     * stays null in the other modes.
     */
    public SparseIntArray selectionMap;
    public LinearLayout contentLinear;
    public RewardAdapter adapter;

    public RewardDialog( final Context context, final ArrayList<EquipInfo> prize, byte mode )
    {
        this.context = context;
        this.rewardItems = prize;

        customView = View.inflate( context, R.layout.reward_anim_window, null );
        titleFrame    = (FrameLayout)customView.findViewById( R.id.game_alert_title );
        titleView     = (ItemRewardAnimNewTitle)customView.findViewById( R.id.item_reward_anim_title );
        alertLayout   = (FrameLayout)customView.findViewById( R.id.game_alert_layout );
        contentFrame  = (FrameLayout)customView.findViewById( R.id.model_alert_content );
        exitButton    = (Button)customView.findViewById( R.id.exit_button );
        closeIcon     = (ImageView)customView.findViewById( R.id.exit_button_right_top );
        chooseCountText      = (TextView)customView.findViewById( R.id.item_choose );
        
        // The alert box takes two thirds of the screen in each direction; for example, 1280 by 720
        // gives 853 by 480 through integer division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ScreenMetrics.width * 2 / 3, ScreenMetrics.height * 2 / 3 );
        alertLayout.setLayoutParams( layoutParams );
        
        titleView.setMode( mode );
        closeIcon.setOnClickListener( new CloseSoundClickListener( this ) );
       
        // In selection mode the exit button stays disabled until setRequirement installs the
        // confirm listener and enough items are picked.
        if( mode == 3 )
        {
            exitButton.setEnabled( false );
            selectionMap = new SparseIntArray();

            for( int i = 0; i < prize.size(); ++i )
            {
                EquipInfo item = prize.get( i );
                // Every id starts at 0 so the entry exists before any click. Items that share an
                // id share one entry.
                selectionMap.put( item.id, 0 );
            }
        }
        else
        {
            exitButton.setOnClickListener( new CancelClickListener( this ) );
        }
        contentLinear = (LinearLayout)customView.findViewById( R.id.model_alert_content_linear );
        GridView gridView =  (GridView)customView.findViewById( R.id.gridview );

        contentFrame.setVisibility( View.VISIBLE );
        contentLinear.setVisibility( View.GONE );

        // A transparent selector removes the grid's default touch highlight.
        gridView.setSelector( new ColorDrawable( 0 ) );
        adapter = new RewardAdapter();
        gridView.setAdapter( adapter );

        // Layout params that are created but never applied.
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams( -1, -1 );
        dialogParams.gravity = Gravity.CENTER;
        // Asks the AlertPanel base for full-screen size.
        size = Size.FullScreen;
    }

    /**
     * These static accessors let the listener classes reach the dialog's fields.
     */
    public static ArrayList getRewardItems( RewardDialog dialog )
    {
        return dialog.rewardItems;
    }

    public static Context getContext( RewardDialog dialog )
    {
        return dialog.context;
    }

    public static ItemRewardAnimNewTitle getTitleView( RewardDialog dialog )
    {
        return dialog.titleView;
    }

    public static SparseIntArray getSelectionMap( RewardDialog dialog )
    {
        return dialog.selectionMap;
    }

    public static int getMaxCount( RewardDialog dialog )
    {
        return dialog.maxCount;
    }

    /**
     * activity belongs to the AlertPanel base and is used to show and hide the loading indicator.
     */
    public static GameActivity getGameActivity( RewardDialog dialog )
    {
        return dialog.activity;
    }

    /**
     * Sets the information necessary for the selection of the dialog.
     */
    public void setRequirement( int maxCount, int itemId, int itemCount )
    {
        // Called after a mode 3 construction. The counter starts at zero of maxCount, for example
        // 0/3.
        this.maxCount = maxCount;
        this.itemId = itemId;

        // Update the counter display.
        chooseCountText.setVisibility( View.VISIBLE );
        chooseCountText.setText( "0/" + maxCount );

        // The listener receives itemId as its index and itemCount as its item id, and passes them
        // to the request in that order.
        exitButton.setOnClickListener( new ConfirmRewardClickListener( this, itemId, itemCount ) );
    }

    /**
     * Selects or deselects the item with the given id.
     */
    public void selectItem( int index, boolean select )
    {
        // With a limit of 1, a new pick replaces the old one. For example, picking 7 then 9 sets 7
        // to 0, sets 9 to 1 and stores 9 in selectedPosition, while the counter stays at 1/1.
        if( maxCount == 1 )
        {
            if( select )
            {
                if( selectedPosition > -1 )
                {
                    selectionMap.put( selectedPosition, 0 );
                }
                selectedPosition = index;
                selectionMap.put( selectedPosition, 1 );
                chooseCountText.setText( "1/1" );
                exitButton.setEnabled( true );
            }
            else
            {
                // Clears the entry held in selectedPosition; in single-pick mode that is the only
                // entry at 1, so it is the clicked item.
                selectionMap.put( selectedPosition, 0 );
                selectedPosition = -1;
                chooseCountText.setText( "0/1" );
                exitButton.setEnabled( false );
            }
        }
        else if( maxCount > 1 )
        {
            // With a limit of 2, picking 4 and 6 brings the count to 2 and enables exit. Picking 8
            // next marks 8, sets the last pick 6 back to 0 and keeps the count at 2.
            if( select )
            {
                selectionMap.put( index, 1 );

                // At the limit the previous selection is replaced.
                if( selectedCount == maxCount )
                {
                    selectionMap.put( selectedPosition, 0 );
                    exitButton.setEnabled( true );
                }
                else
                {
                    selectedCount++;
                    chooseCountText.setText( selectedCount + "/" + maxCount );
                    if( selectedCount == maxCount )
                    {
                        exitButton.setEnabled( true );
                    }
                }
                selectedPosition = index;
            }
            else
            {
                // Deselecting always disables exit because the count falls below the limit. The
                // entry is cleared only while selectedPosition is not -1, and selectedPosition
                // returns to -1 when the count reaches 0.
                if( selectedCount > 0 )
                {
                    selectedCount--;
                }
                exitButton.setEnabled( false );
                chooseCountText.setText( selectedCount + "/" + maxCount );
                
                if( selectedPosition != -1 )
                {
                    selectionMap.put( index, 0 );
                }
                
                if( selectedCount == 0 )
                {
                    selectedPosition = -1;
                }
            }
        }

        // Notify the adapter of the data set changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss()
    {
        // On close, the task display is refreshed and the title view's animation resources are
        // released.
        MainUi.getInstance().updateTaskDisplay();
        if( titleView != null )
        {
            titleView.release();
            titleView.clearAnimation();
            titleView.destroyDrawingCache();
        }
    }

    @Override
    public void onShow()
    {
        // The reward music plays each time the dialog is shown.
        SoundManager.getInstance().playSound( R.raw.reward_music );
    }
    
    /**
     * Grid adapter over rewardItems; getItem and getItemId both return the position itself.
     */
    class RewardAdapter extends BaseAdapter
    {
        /** Returns the dialog that owns this adapter. **/
        RewardDialog getDialog()
        {
            // Lets ItemCheckClickListener reach the enclosing dialog through the adapter.
            return RewardDialog.this;
        }

        @Override
        public int getCount()
        {
            return rewardItems.size();
        }

        @Override
        public Object getItem( int position )
        {
            return position;
        }

        @Override
        public long getItemId( int position )
        {
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent )
        {
            final ViewHolder holder;
            // Each row is inflated once, and its child views are cached in a ViewHolder stored as
            // the view's tag.
            if( convertView == null )
            {
                convertView = LayoutInflater.from( context ).inflate( R.layout.reward_alert_item, null );
                holder = new ViewHolder();
                holder.checkBox = (CheckBox)convertView.findViewById( R.id.item_rect );
                holder.nameText  = (TextView)convertView.findViewById( R.id.iv_item_name );
                holder.countText = (TextView)convertView.findViewById( R.id.tv_item_cnt );
                holder.icon      = (ImageView)convertView.findViewById( R.id.iv_item_icon );
                holder.removedIcon = (ImageView)convertView.findViewById( R.id.iv_isremoved );

                // Checkbox visibility is set only when a row is inflated, so recycled rows keep
                // what they were given at that point.
                if( titleView.isSelectable() )
                {
                    holder.checkBox.setVisibility( View.VISIBLE );
                    holder.removedIcon.setVisibility( View.INVISIBLE );
                }
                convertView.setTag( holder );
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            final EquipInfo item = rewardItems.get( position );
            holder.nameText.setText( item.name );
            holder.countText.setText( "x" + UiHelper.formatGroupedNumber( item.count ) );
            // In selectable mode, icons come from the cimelia category and the checkbox mirrors
            // the map; otherwise, the category follows the item type.
            if( titleView.isSelectable() )
            {
                ImageLoader.displayImage( item.iconId, ImageCategory.cimelia, holder.icon );
                // A new listener is set on every bind, so a recycled checkbox acts on the item now
                // shown in that row.
                holder.checkBox.setOnClickListener( new ItemCheckClickListener( this, item ) );

                // Update the checkbox.
                if( selectionMap.get( item.id ) == 1 )
                {
                    // The checked state is set on every bind from the map, because a recycled row
                    // may still carry another item's state.
                    holder.checkBox.setChecked( true );
                }
                else
                {
                    holder.checkBox.setChecked( false );
                }
            }
            else
            {
                ImageCategory imageType = ImageTypeResolver.getImageType( item.type );
                String imageName = item.iconId;

                if( imageType == ImageCategory.army )
                {
                    // Army icons are prefixed with AppConfig.side and a slash; for example, side 2
                    // and icon name abc give 2/abc.
                    imageName = String.valueOf( AppConfig.side ) + "/" + imageName;
                }

                ImageLoader.displayImage( imageName, imageType, holder.icon );
                // Removed items show the removal marker; in selectable mode the marker stays
                // hidden from inflation onward.
                holder.removedIcon.setVisibility( item.removed ? View.VISIBLE : View.INVISIBLE );
            }
            return convertView;
        }

        /** View holder for the layout view. **/
        class ViewHolder
        {
            /** Check box for selection. **/
            public CheckBox checkBox;
            /** Name of the item. **/
            public TextView nameText;
            /** Count of the item. **/
            public TextView countText;
            /** Icon of the reward. **/
            public ImageView icon;
            /** Removal icon for removed item. **/
            public ImageView removedIcon;
        }
    }
    public Button getExitButton()
    {
        return exitButton;
    }
    
    public void showDialog(){
        // Shows this panel through AlertManager on the global game activity.
        AlertManager.show( GameActivity.GAME_ACT, this );
    }

    @Override
    public void onCmmandFinished( BaseCommand command )
    {
        switch( command.commandId )
        {
        case 8001:
            
            // After the 8001 reply, ids 1005, 2026 and 8005 are requested with this dialog as
            // listener, so the 8005 case below runs when that reply comes.
            GameProtocolUtil.getInstance().sendRequest( this, new int[]{
                    1005,
                    2026,
                    8005} );
            break;
        case 8005:
            // Hides the loading indicator started by the confirm click, closes the current window
            // and this alert, then opens a mode 0 dialog showing the rewards held in the 8001
            // command object.
            activity.hidenLoading();
            activity.mGameWindowManager.closeCurrentWindow();
            AlertManager.dismiss();
            ArmyRequestCommand request = (ArmyRequestCommand)GameProtocolUtil.getInstance().createProtocol(
                8001 );
            new RewardDialog( context , request.rewardItems, (byte)0 ).showDialog();
            break;
        }
    }
}
