/*
 * Two-pane window for recycling some of a stack of one stockpile item. createContentView fills in
 * the icon, name, count and unit price, and sets up the seek bar with a PriceSeekListener that
 * gets the price text. createInnerView wires the recycle button to the priced confirmation.
 * selectedAmount, item and actionTarget are shared with the recycle listeners through the static
 * accessors. onRefresh looks the item up again in the gear list and resets the seek bar range.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.item.ItemData;
import app.army.data.ActionProcess;
import app.army.data.ItemAction;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.gear.util.GearUtil;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.medal.manage.TextUtil;
import app.ui.util.UiHelper;

public class StockpileRecyclePanel extends TwoPaneWindow
  implements MarkerType, ImageLoader.ImageLoadListener
{
    /**
     * Built by RecycleClickListener for the action handler path and read by handleAction.
     */
    public ActionProcess actionTarget;
    public ImageView iconView;
    public ItemData item;
    public final int maxAmountIndex;
    public Button recycleButton;
    public View recycleLayout;
    /**
     * The amount to recycle; it starts at 1 and is set to 0 in createContentView when the item
     * count is below 1. Both the confirmation price and the request amount use it.
     */
    public long selectedAmount = 1L;
    public GameSeekBar seekBar;

    public StockpileRecyclePanel(BaseWindow parent, ItemData item)
    {
        super(GameActivity.GAME_ACT, parent);
        this.maxAmountIndex = 1;
        setTitleResource(R.string.S10910);
        this.item = item;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static long setSelectedAmount(StockpileRecyclePanel panel, long amount)
    {
        panel.selectedAmount = amount;
        return amount;
    }

    public static ActionProcess setActionTarget(StockpileRecyclePanel panel, ActionProcess target)
    {
        panel.actionTarget = target;
        return target;
    }

    public static ItemData getItem(StockpileRecyclePanel panel)
    {
        return panel.item;
    }

    public static GameSeekBar getSeekBar(StockpileRecyclePanel panel)
    {
        return panel.seekBar;
    }

    public static ActionProcess getActionTarget(StockpileRecyclePanel panel)
    {
        return panel.actionTarget;
    }

    public static Button getRecycleButton(StockpileRecyclePanel panel)
    {
        return panel.recycleButton;
    }

    public static long getSelectedAmount(StockpileRecyclePanel panel)
    {
        return panel.selectedAmount;
    }

    public static GameActivity getActivity(StockpileRecyclePanel panel)
    {
        return panel.activity;
    }

    @Override
    public View createInnerView()
    {
        View view = View.inflate(this.activity, R.layout.treasure_recycle_bottom_layout, null);
        this.recycleButton = ((Button)view.findViewById(R.id.button_treasure_recycle));
        this.recycleButton.setOnClickListener(new RecycleConfirmClickListener(this));
        Button button = this.recycleButton;
        boolean enabled;
        // Enabled only when count, unitPrice and selectedAmount are all positive; for example, a
        // count of 0 or a unitPrice of 0 leaves it disabled. This is the only place the enabled
        // state is set.
        if ((item.count > 0) && (item.unitPrice > 0) && (selectedAmount > 0L))
        {
            enabled = true;
        }
        else
        {
            enabled = false;
        }
        button.setEnabled(enabled);
        return view;
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onSwitchOut()
    {
    }

    @Override
    public void onRefresh()
    {
        refreshSeekBar();
    }

    @Override
    public View createLeftView()
    {
        return View.inflate(this.activity, R.layout.stockpile_use_left_layout, null);
    }

    @Override
    public View createRightView()
    {
        return View.inflate(this.activity, R.layout.stockpile_recycle_right_layout, null);
    }

    // The amount selector is only shown when more than one item is owned
    public final void updateLayoutVisibility()
    {
        if (this.item.count > 1)
        {
            this.recycleLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.recycleLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshItem()
    {
        // Replaces item with the gear list's current entry for the same gearType and gearId, so
        // the count reflects the latest bag.
        if (this.item != null)
            this.item = GearUtil.findGearInList(this.item.gearType, this.item.gearId);
    }

    public final void refreshSeekBar()
    {
        refreshItem();
        // The range is reset from the refreshed count, while selectedAmount itself is left as it
        // was.
        this.seekBar.setMinMax(1, this.item.count);
        updateLayoutVisibility();
    }

    public void handleAction(MessageHandler handler)
    {
        // Only ItemAction handlers receive the actionTarget; any other handler is ignored.
        if ((handler instanceof ItemAction))
            handler.handle(this.actionTarget);
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageId)
    {
        this.iconView.setImageBitmap(bitmap);
        // postInvalidate asks for a redraw and may be called from any thread.
        this.iconView.postInvalidate();
    }

    @Override
    public View createContentView()
    {
        View view = super.createContentView();
        this.recycleLayout = view.findViewById(R.id.recycle_layout);
        this.iconView = ((ImageView)view.findViewById(R.id.treasure_icon));
        TextView nameText = (TextView)view.findViewById(R.id.treasure_name);
        nameText.setText(this.item.name);
        ((TextView)view.findViewById(R.id.treasure_count)).setText("x" + this.item.count);
        byte type = this.item.type;
        // Type 6 uses the gear quality color, type 9 uses the medal name color, and other types
        // use plain white; all three load the icon the same way.
        if (type == 6)
        {
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
            GearUtil.setQualityColor((byte) this.item.quality, nameText);
        }
        else if (type == 9)
        {
            TextUtil.applyQualityColor(nameText, (byte) this.item.nameColor);
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
        }
        else
        {
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
            nameText.setTextColor(this.activity.getResources().getColor(R.color.white));
        }
        // With none owned, selectedAmount drops to 0, which keeps the recycle button disabled and
        // shows 0 on the right label.
        if (this.item.count < 1)
            this.selectedAmount = 0L;
        TextView priceText = (TextView)view.findViewById(R.id.price_amount);
        // Shows the price of one unit, and PriceSeekListener receives this same view.
        priceText.setText(this.item.priceName + "x" + this.item.unitPrice);
        this.seekBar = ((GameSeekBar)view.findViewById(R.id.seekbar_bar));
        // The seek bar runs from 1 to count, for example 1 to 5 with five owned.
        this.seekBar.setMinMax(1, this.item.count);
        this.seekBar.setSeekBarChangeListener(new PriceSeekListener(this, priceText));
        // Progress starts at 1, matching the initial selectedAmount.
        this.seekBar.setProgress(1);
        this.seekBar.setLeftLabel1Text(GameActivity.GAME_ACT.getString(R.string.S10723));
        // The right label shows selectedAmount with grouping: 1 at first, or 0 when none is owned.
        this.seekBar.setRightLabel1Text(UiHelper.formatGroupedNumber(this.selectedAmount));
        this.seekBar.setRightLabel1Color(this.activity.getResources().getColor(R.color.golden));
        updateLayoutVisibility();
        return view;
    }
}
