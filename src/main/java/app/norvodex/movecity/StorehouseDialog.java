/*
 * Lets the player split a storehouse's capacity among four shares, ls, sy, gt and xk, each a whole
 * percent from 0 to 100. The status object for protocol 2014 is taken once in the constructor;
 * createRightView builds the bars, loadStorehouseData copies its four percents and derives each
 * share's capacity, and refreshTexts shows them. Each seek listener caps its own share at what the
 * other three leave of maxPercent, then updates its labels and the free capacity on the left pane.
 * The change button in the bottom pane hands the dialog to ResourceSubmitListener.
 */
package app.norvodex.movecity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.ui.window.TwoPaneWindow;
import app.command.GameProtocolUtil;
import app.command.city.StorehouseStatus;
import app.ui.util.UiHelper;

/**
 * 仓库对话框
 */
public class StorehouseDialog extends TwoPaneWindow{
    
    /**
     * Read in the constructor and never reassigned; its capacity and four percents seed every
     * value the dialog shows.
     */
    public final StorehouseStatus storehouse;
    
    /**
     * Ceiling for the sum of the four percents; each seek listener subtracts the other three
     * percents from it to get its own cap.
     */
    public final int maxPercent = 100;
    
    /**
     * Each share is held as a percent and a capacity, updated together by loadStorehouseData and
     * by its seek listener; the free capacity shown on the left is storehouse capacity minus the
     * four capacities.
     */
    public int lsPercent;
    public long lsCapacity;
    
    public int syPercent;
    public long syCapacity;
    
    public int gtPercent;
    public long gtCapacity;
    
    public int xkPercent;
    public long xkCapacity;
    
    /**
     * Left-pane views found in createLeftView; the seek listeners rewrite freeCapacityText, so
     * that pane must exist before a bar moves.
     */
    public TextView levelText;
    public TextView capacityText;
    public TextView freeCapacityText;
    public ImageView buildingImage;
    
    /**
     * Created in createRightView, each with range 0 to 100 and its own listener.
     */
    public GameSeekBar lsSeekBar;
    public GameSeekBar sySeekBar;
    public GameSeekBar gtSeekBar;
    public GameSeekBar xkSeekBar;
    
    public TextView lsCapacityText;
    public TextView lsProportionText;
    
    public TextView syCapacityText;
    public TextView syProportionText;
    
    public TextView gtCapacityText;
    public TextView gtProportionText;
    
    public TextView xkCapacityText;
    public TextView xkProportionText;
    
    /**
     * Each gets a click listener built with this dialog in createRightView.
     */
    public ImageView foodButton;
    public ImageView oilButton;
    public ImageView steelButton;
    public ImageView mineralButton;
    
    public StorehouseDialog() {
        super(GameActivity.GAME_ACT, null);
        storehouse = (StorehouseStatus)GameProtocolUtil.getInstance().createProtocol(2014);
        
        String title = activity.getString(R.string.S10208);
        // The level of building 12 is formatted into the title suffix, and the same id is used as
        // the tab index.
        int generalCount = ArmyUtils.getBuildingLevel(12);
        String generalString = String.format(activity.getString(R.string.S09988), generalCount);
        setTitle(title + generalString);
        setTabIndex(12);
    }
    
    // Accessors the input and submit listeners of this package use
    public static GameSeekBar getLsSeekBar(StorehouseDialog dialog) {
        return dialog.lsSeekBar;
    }

    public static GameSeekBar getSySeekBar(StorehouseDialog dialog) {
        return dialog.sySeekBar;
    }

    public static GameSeekBar getGtSeekBar(StorehouseDialog dialog) {
        return dialog.gtSeekBar;
    }

    public static GameSeekBar getXkSeekBar(StorehouseDialog dialog) {
        return dialog.xkSeekBar;
    }

    public static int getLsPercent(StorehouseDialog dialog) {
        return dialog.lsPercent;
    }

    public static int getSyPercent(StorehouseDialog dialog) {
        return dialog.syPercent;
    }

    public static int getGtPercent(StorehouseDialog dialog) {
        return dialog.gtPercent;
    }

    public static int getXkPercent(StorehouseDialog dialog) {
        return dialog.xkPercent;
    }

    @Override
    public void onClose() {
    }
    
    @Override
    public void onHide() {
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
    public View createInnerView() {
        ViewGroup viewRoot = (ViewGroup)View.inflate(activity, R.layout.storehouse_bottom, null);
        Button changeButton = (Button)viewRoot.findViewById(R.id.change_button);
        changeButton.setOnClickListener(new ResourceSubmitListener(this));
        return viewRoot;
    }
    
    @Override
    public View createLeftView() {
        ViewGroup viewRoot = (ViewGroup)View.inflate(activity, R.layout.storehouse_layout_left, null);
        levelText = (TextView)viewRoot.findViewById(R.id.storehouse_level);
        capacityText = (TextView)viewRoot.findViewById(R.id.storehouse_capacity);
        freeCapacityText = (TextView)viewRoot.findViewById(R.id.storehouse_free_capacity);
        buildingImage = (ImageView)viewRoot.findViewById(R.id.building_image);
        
        int level = ArmyUtils.getBuildingLevel(12);
        levelText.setText(Integer.toString(level));
        capacityText.setText(UiHelper.formatGroupedNumber(storehouse.capacity));
        // This uses the four capacity fields as they stand; if the left pane is built before
        // loadStorehouseData runs, they are all 0 and the label shows the whole capacity, such as
        // 50000, until a bar is moved.
        freeCapacityText.setText(UiHelper.formatGroupedNumber((storehouse.capacity - lsCapacity - syCapacity - gtCapacity - xkCapacity)));
        buildingImage.setImageBitmap(UiHelper.loadBuildingIcon(12));
        return viewRoot;
    }
    
    @Override
    public View createRightView() {
        // Each bar ranges from 0 to 100 and gets its own inner listener, which reads and writes
        // this dialog's fields directly.
        lsSeekBar = new GameSeekBar(activity, new LsSeekListener(), 0, 100);
        sySeekBar = new GameSeekBar(activity, new SySeekListener(), 0, 100);
        gtSeekBar = new GameSeekBar(activity, new GtSeekListener(), 0, 100);
        xkSeekBar = new GameSeekBar(activity, new XkSeekListener(), 0, 100);
        lsSeekBar.setMinMaxVisible(false);
        sySeekBar.setMinMaxVisible(false);
        gtSeekBar.setMinMaxVisible(false);
        xkSeekBar.setMinMaxVisible(false);
        lsSeekBar.setInputHide();
        sySeekBar.setInputHide();
        gtSeekBar.setInputHide();
        xkSeekBar.setInputHide();
        
        ViewGroup viewRoot = (ViewGroup)View.inflate(activity, R.layout.storehouse_layout_right, null);
        lsCapacityText = (TextView)viewRoot.findViewById(R.id.storehouse_capacity_ls);
        lsProportionText = (TextView)viewRoot.findViewById(R.id.storehouse_proportion_ls);
        
        syCapacityText = (TextView)viewRoot.findViewById(R.id.storehouse_capacity_sy);
        syProportionText = (TextView)viewRoot.findViewById(R.id.storehouse_proportion_sy);
        
        gtCapacityText = (TextView)viewRoot.findViewById(R.id.storehouse_capacity_gt);
        gtProportionText = (TextView)viewRoot.findViewById(R.id.storehouse_proportion_gt);
        
        xkCapacityText = (TextView)viewRoot.findViewById(R.id.storehouse_capacity_xk);
        xkProportionText = (TextView)viewRoot.findViewById(R.id.storehouse_proportion_xk);
        
        foodButton = (ImageView)viewRoot.findViewById(R.id.input_button_food);
        oilButton = (ImageView)viewRoot.findViewById(R.id.input_button_oil);
        steelButton = (ImageView)viewRoot.findViewById(R.id.input_button_steel);
        mineralButton = (ImageView)viewRoot.findViewById(R.id.input_button_mineral);
        
        LinearLayout lsSeek = (LinearLayout)viewRoot.findViewById(R.id.storehouse_seekbar_ls);
        LinearLayout syseek = (LinearLayout)viewRoot.findViewById(R.id.storehouse_seekbar_sy);
        LinearLayout gtseek = (LinearLayout)viewRoot.findViewById(R.id.storehouse_seekbar_gt);
        LinearLayout xkseek = (LinearLayout)viewRoot.findViewById(R.id.storehouse_seekbar_xk);
        
        // The bars exist only in code, so they are added into the placeholder layouts of the
        // inflated pane.
        lsSeek.addView(lsSeekBar);
        syseek.addView(sySeekBar);
        gtseek.addView(gtSeekBar);
        xkseek.addView(xkSeekBar);
        
        foodButton.setOnClickListener(new LsProgressClickListener(this));
        oilButton.setOnClickListener(new SyProgressClickListener(this));
        steelButton.setOnClickListener(new GtProgressClickListener(this));
        mineralButton.setOnClickListener(new XkProgressClickListener(this));
        
        // Loading must come before refreshTexts, which only shows the fields; run alone it would
        // display 0 for every share.
        loadStorehouseData();
        refreshTexts();
        return viewRoot;
    }
    
    /**
     * Shows the current fields in the capacity labels, percent labels and bars; it neither
     * recomputes the capacities nor touches the free capacity label.
     */
    public final void refreshTexts() {
        lsCapacityText.setText(UiHelper.formatGroupedNumber(lsCapacity));
        syCapacityText.setText(UiHelper.formatGroupedNumber(syCapacity));
        gtCapacityText.setText(UiHelper.formatGroupedNumber(gtCapacity));
        xkCapacityText.setText(UiHelper.formatGroupedNumber(xkCapacity));
        
        lsProportionText.setText(lsPercent + "%");
        syProportionText.setText(syPercent + "%");
        gtProportionText.setText(gtPercent + "%");
        xkProportionText.setText(xkPercent + "%");
        
        lsSeekBar.setProgress(lsPercent);
        sySeekBar.setProgress(syPercent);
        gtSeekBar.setProgress(gtPercent);
        xkSeekBar.setProgress(xkPercent);
    }
    
    /**
     * Copies the four percents from the status object and derives each capacity with integer
     * division, overwriting any change made with the bars.
     */
    public final void loadStorehouseData() {
        lsPercent = storehouse.lsPercent;
        syPercent = storehouse.syPercent;
        gtPercent = storehouse.gtPercent;
        xkPercent = storehouse.xkPercent;
        int capacity = storehouse.capacity;
        // Truncates toward zero: 33 percent of 12345 is 33 * 12345 = 407385, divided by 100 gives
        // 4073, so the four capacities can add up to slightly less than capacity.
        lsCapacity = lsPercent * capacity / 100;
        syCapacity = syPercent * capacity / 100;
        gtCapacity = gtPercent * capacity / 100;
        xkCapacity = capacity * xkPercent / 100;
    }
    
    /**
     * Handles moves of the ls bar; the sy, gt and xk listeners repeat the same steps for their own
     * share.
     */
    class LsSeekListener implements GameSeekBar.SeekBarListener {
        @Override
        public void onValueChanged(long value) {
            // 四种资源比例之和不能超过 maxPercent
            if(value > (maxPercent - syPercent - gtPercent - xkPercent)) {
                value = maxPercent - syPercent - gtPercent - xkPercent;
                lsSeekBar.setProgress((int)value);
            }
            
            lsProportionText.setText(value + "%");
            // Derived from the clamped value in long arithmetic, then truncated; with capacity
            // 20000 and value 40 this is 20000 * 40 / 100 = 8000.
            lsCapacity = (int)(storehouse.capacity * value / 100);
            lsCapacityText.setText(UiHelper.formatGroupedNumber(lsCapacity));
            // The percent is stored after the capacity; the other three listeners read it when
            // computing their own caps.
            lsPercent = (int)value;
            // Recomputed from all four capacities, so with capacity 20000 and shares 8000, 6000,
            // 4000 and 2000 the label shows 0.
            freeCapacityText.setText(UiHelper.formatGroupedNumber((storehouse.capacity - lsCapacity - syCapacity - gtCapacity - xkCapacity)));
        }
        
        /**
         * All updates happen in onValueChanged, so nothing is needed when dragging stops.
         */
        @Override
        public void onTrackingStopped(SeekBar seekBar) {
        }
    }
    
    class SySeekListener implements GameSeekBar.SeekBarListener {
        @Override
        public void onValueChanged(long value) {
            // The cap for sy is what ls, gt and xk leave; with ls 50, gt 25 and xk 25 it is 0, so
            // the bar cannot move above 0 until another share shrinks.
            if(value > (maxPercent - lsPercent - gtPercent - xkPercent)) {
                value = maxPercent - lsPercent - gtPercent - xkPercent;
                sySeekBar.setProgress((int)value);
            }
            
            syProportionText.setText(value + "%");
            syCapacity = (int)(storehouse.capacity * value / 100);
            syCapacityText.setText(UiHelper.formatGroupedNumber(syCapacity));
            syPercent = (int)value;
            freeCapacityText.setText(UiHelper.formatGroupedNumber((storehouse.capacity - lsCapacity - syCapacity - gtCapacity - xkCapacity)));
        }
        
        @Override
        public void onTrackingStopped(SeekBar seekBar) {
        }
    }
    
    class GtSeekListener implements GameSeekBar.SeekBarListener {
        @Override
        public void onValueChanged(long value) {
            // Same cap rule for gt against ls, sy and xk; the capacity, label, percent and free
            // capacity then follow as in the ls listener.
            if(value > (maxPercent - lsPercent - syPercent - xkPercent)) {
                value = maxPercent - lsPercent - syPercent - xkPercent;
                gtSeekBar.setProgress((int)value);
            }
            
            gtProportionText.setText(value + "%");
            gtCapacity = (int)(storehouse.capacity * value / 100);
            gtCapacityText.setText(UiHelper.formatGroupedNumber(gtCapacity));
            gtPercent = (int)value;
            freeCapacityText.setText(UiHelper.formatGroupedNumber((storehouse.capacity - lsCapacity - syCapacity - gtCapacity - xkCapacity)));
        }
        
        @Override
        public void onTrackingStopped(SeekBar seekBar) {
        }
    }
    
    class XkSeekListener implements GameSeekBar.SeekBarListener {
        @Override
        public void onValueChanged(long value) {
            // Same cap rule for xk against ls, gt and sy; when the other three already total 100,
            // every move above 0 is reset to 0.
            if(value > (maxPercent - lsPercent - gtPercent - syPercent)) {
                value = maxPercent - lsPercent - gtPercent - syPercent;
                xkSeekBar.setProgress((int)value);
            }
            
            xkProportionText.setText(value + "%");
            xkCapacity = (int)(storehouse.capacity * value / 100);
            xkCapacityText.setText(UiHelper.formatGroupedNumber(xkCapacity));
            xkPercent = (int)value;
            freeCapacityText.setText(UiHelper.formatGroupedNumber((storehouse.capacity - lsCapacity - syCapacity - gtCapacity - xkCapacity)));
        }
        
        @Override
        public void onTrackingStopped(SeekBar seekBar) {
        }
    }
}
