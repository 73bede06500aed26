/*
 * Shows a collection field in two panes and lets the player start collecting from it. Field data
 * comes from the shared ProductionTimer, and the title comes from the cached roster protocol.
 * refreshDetails fills the right pane and, during phase 2, also runs on every SecondClock tick
 * through update. A collect request first sends protocol 15008; its reply triggers 15002 and 15016
 * for the same tile, and the 15016 reply updates the map cell, closes or goes back, and hides the
 * loading view.
 */
package app.map.creep;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.ArmyRoster;
import app.command.map.CollectCommand;
import app.command.map.TileDetailCommand;
import app.event.EventCodes;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.production.ProductionTimer;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.NetAnimationView;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Panel for detailed view of a collection field.
 */
public class CollectionDetailPanel extends TwoPaneWindow implements Observer, CommandListener {

    /**
     * Shared source of all figures shown in both panes. getWorkers and getCapacity are used as the
     * tile's x and y.
     */
    public ProductionTimer collection;

    // Data.
    public String speedFormat;

    // User interface section - Left pane.
    public NetAnimationView tileView;
    public TextView tileNameText;
    public TextView coordinateText;
    public ImageView restypeIcon;
    public View restypeButton;

     // User interface section - Right pane.
    public TextView maxStockText;
    public TextView speedText;
    public TextView officerSpeedText;
    public TextView remainingText;
    public TextView armyLoadText;
    public TextView harvestText;
    public ImageView specialIcon;
    public View specialRow;
    public View specialButton;
    public View specialLine;

    // User interface section - Bottom pane.
    public String placeholderText = "--";
    public Button collectButton;

    /**
     * Shared by restypeButton and specialButton.
     */
    public ResourceClickListener detailClickListener;

    /**
     * Constructor.
     */
    public CollectionDetailPanel(BaseWindow frame) {
        super(GameActivity.GAME_ACT, frame);
        
        // Cached roster data builds a title such as "Forest(Lv.3)" for name "Forest" and level 3.
        ArmyRoster location = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
        
        speedFormat = activity.getString(R.string.nv01s271);
        collection = ProductionTimer.getInstance();
        detailClickListener = new ResourceClickListener();
        setTitle(location.name + "(Lv." + location.level + ")");
    }

    /**
     * Sends the collect request of the given panel.
     */
    public static void startCollect(CollectionDetailPanel panel) {
        panel.requestCollect();
    }

    @Override
    public View createInnerView() {
        View dialog = View.inflate(activity, R.layout.map_collection_details_bottom, null);
        collectButton = (Button) dialog.findViewById(R.id.map_field_collection_button);
        // The button exists only while collecting is in progress, which is phase 2.
        collectButton.setVisibility(collection.getPhase() == 2 ? View.VISIBLE : View.GONE);
        collectButton.setOnClickListener(new CollectClickListener(this));
        return dialog;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View createLeftView() {

        // Creates view.
        View left = View.inflate(activity, R.layout.dialog_map_tile_left, null);
        tileView = (NetAnimationView) left.findViewById(R.id.map_tile);
        tileNameText = (TextView) left.findViewById(R.id.map_tile_name);
        coordinateText = (TextView) left.findViewById(R.id.coordinate);
        restypeIcon = (ImageView) left.findViewById(R.id.map_restype);
        restypeButton = left.findViewById(R.id.map_restype_button);
        // Shown only for special fields; see refreshDetails.
        restypeButton.setOnClickListener(detailClickListener);

        // Initializes the contents.
        tileView.setAnimationData(collection.getTitle(), "map");
        tileNameText.setText(collection.getLabel());
        // For example, workers 12 and capacity 34 are shown as "[12,34]".
        coordinateText.setText(formatCoordinate(collection.getWorkers(), collection.getCapacity()));
        left.findViewById(R.id.map_battlereport).setVisibility(View.GONE);
        left.findViewById(R.id.map_collect).setVisibility(View.INVISIBLE);

        // Finished.
        return left;
    }

    @Override
    public View createRightView() {

        // Creates view.
        View right = View.inflate(activity, R.layout.map_collection_details, null);
        maxStockText = (TextView) right
                .findViewById(R.id.map_collection_details_maxstock_value);
        speedText = (TextView) right
                .findViewById(R.id.map_collection_details_basicacquisitionspeed_value);
        officerSpeedText = (TextView) right
                .findViewById(R.id.map_collection_details_officeracquisitionspeed_value);
        remainingText = (TextView) right
                .findViewById(R.id.map_collection_details_remainingtime_value);
        armyLoadText = (TextView) right.findViewById(R.id.map_collection_details_armyload_value);
        harvestText = (TextView) right.findViewById(R.id.map_collection_details_harvest_value);

        specialIcon = (ImageView) right.findViewById(R.id.map_collection_details_special_icon);
        specialRow = right.findViewById(R.id.map_collection_details_special_row);
        specialLine = right.findViewById(R.id.map_collection_details_special_line);
        specialButton = right.findViewById(R.id.map_collection_details_special_button);
        specialButton.setOnClickListener(detailClickListener);

        // Finished.
        return right;
    }

    /**
     * Sends the request for resources collection.
     */
    public final void requestCollect() {
        // The loading view stays up through both reply steps and is hidden only in the 15016
        // branch of onCmmandFinished.
        GameActivity.GAME_ACT.showLoading();
        CollectCommand cmd = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(15008);
        // Fills the shared 15008 protocol object before it is sent.
        cmd.setLimit(collection.getLimit());
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{15008});
    }

    /**
     * Refreshes the panel's contents to reflect the current state.
     */
    public final void refreshDetails() {

        // Shows pending against total, for example "40/100".
        maxStockText.setText(Integer.toString(collection.getPending()) + "/"
                + Integer.toString(collection.getTotal()));
        speedText.setText(String.format(speedFormat, collection.getRate()));

        if (collection.isSpecial()) {
            // Puts the default bitmap in place first; displayById then shows the image for the
            // bonus id.
            restypeIcon.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
            ImageLoader.displayById(collection.getBonusAmount(), ImageCategory.cimelia, this.restypeIcon);
            specialIcon.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
            ImageLoader.displayById(collection.getBonusAmount(), ImageCategory.cimelia, this.specialIcon);

            specialLine.setVisibility(View.VISIBLE);
            specialRow.setVisibility(View.VISIBLE);
            restypeButton.setVisibility(View.VISIBLE);
        } else {
            restypeButton.setVisibility(View.GONE);
            specialLine.setVisibility(View.GONE);
            specialRow.setVisibility(View.GONE);
        }

        // Live figures appear only in phase 2; in every other phase the four fields show
        // placeholderText.
        if (collection.getPhase() == 2) {
            officerSpeedText.setText(String.format(speedFormat, collection.getOutput()));
            remainingText.setText(UiHelper.formatHmsText(collection.getRemainingMs()));
            armyLoadText.setText(Integer.toString(collection.getDuration()));
            harvestText.setText(Integer.toString(collection.getDone()));
        } else {
            officerSpeedText.setText(placeholderText);
            remainingText.setText(placeholderText);
            armyLoadText.setText(placeholderText);
            harvestText.setText(placeholderText);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data) {
        // Called on each SecondClock tick while registered, so the countdown and harvest values
        // stay current.
        refreshDetails();
    }

    /**
     * Registers the observer callback for periodic updating data.
     */
    public final void registerObserver() {
        // Removing first means at most one observer stays registered under this code, even if this
        // method is called again. Outside phase 2 nothing remains registered.
        SecondClock.getInstance().removeObserver(EventCodes.COLLECTION_COUNTDOWN);
        if (collection.getPhase() == 2)
            SecondClock.getInstance().putObserver(EventCodes.COLLECTION_COUNTDOWN, this);
    }

    @Override
    public View createContentView() {

        // Super result.
        View ret = super.createContentView();

        // Initializes the sub-panels' data.
        refreshDetails();

        // Registers the per-second update.
        registerObserver();

        // Finished.
        return ret;
    }

    /**
     * Formats a coordinate to "[x,y]" style.
     */
    public final String formatCoordinate(int x, int y) {
        // Builds the same "[x,y]" text as OccupiedZoneDialog.formatCoordinate.
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(x).append(",").append(y).append("]");
        return sb.toString();// Done.
    }


    @Override
    public void onCmmandFinished(BaseCommand command) {

        // Runs as a two-step chain: the 15008 reply sends 15002 and 15016, and only the 15016
        // reply finishes the flow.
        switch (command.commandId) {
        case 15008:
        	TileDetailCommand map = (TileDetailCommand)GameProtocolUtil.getInstance().createProtocol(15002);
        	ArmyRoster roster = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
            // Both requests target the tile at the collection's coordinates.
            map.requestTile(collection.getWorkers(), collection.getCapacity());
            roster.requestForTile(collection.getWorkers(), collection.getCapacity());
    
            GameProtocolUtil.getInstance().sendRequest(this, new int[] {15002, 15016});
            break;
        case 15016:
            // Makes the map menu reload the collected cell.
            GameActivity.GAME_ACT.sceneManager.getMenuView().requestCellData(collection.getWorkers(), collection.getCapacity());

            int resultCode = command.resultCode;
            // Code 1 goes back a window and code 2 closes it; any other code keeps the panel open.
            if (resultCode == 1)
                this.frame.goBack();
            else if (resultCode == 2)
                this.frame.closeCurrentWindow();
            
            // The toast shows the message from the earlier 15008 collect reply, not the message
            // from this 15016 reply.
            CollectCommand collect = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(15008);
            MainUi.getInstance().animToast.show(collect.resultMessage);
            GameActivity.GAME_ACT.hidenLoading();
            break;
        }
    }

    /**
     * Callback for the resource detail window.
     */
    class ResourceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens a TreasureWindow from the bonus fields of the shared collection.
            SoundPlayer.play((byte) 1);
            TreasureWindow window = new TreasureWindow(CollectionDetailPanel.this,
                    collection.getBonusName(), collection.getExtraValue(),
                    collection.getBonusAmount(), collection.getExtraText());

            activity.mGameWindowManager.showWindow(window);
        }
    }
}
