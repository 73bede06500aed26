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

/**
 * Two-pane window for recycling an item. Its seek bar range runs from 1 to the item count.
 */
public class StockpileRecyclePanel extends TwoPaneWindow
  implements MarkerType, ImageLoader.ImageLoadListener
{
    public ActionProcess actionTarget;
    public ImageView iconView;
    public ItemData item;
    public final int maxAmountIndex;
    public Button recycleButton;
    public View recycleLayout;
    /**
     * Starts at 1 to match the seek bar's initial progress. It is set to 0 when the item count is
     * below 1.
     */
    public long selectedPrice = 1L;
    public GameSeekBar seekBar;

    public StockpileRecyclePanel(BaseWindow paramBaseWindow, ItemData paramItemData)
    {
        super(GameActivity.GAME_ACT, paramBaseWindow);
        this.maxAmountIndex = 1;
        setTitleResource(R.string.S10910);
        this.item = paramItemData;
    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static long setSelectedPrice(StockpileRecyclePanel paramPanel, long paramLong)
    {
        paramPanel.selectedPrice = paramLong;
        return paramLong;
    }

    public static ActionProcess setActionTarget(StockpileRecyclePanel paramPanel, ActionProcess paramActionProcess)
    {
        paramPanel.actionTarget = paramActionProcess;
        return paramActionProcess;
    }

    public static ItemData getItem(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.item;
    }

    public static GameSeekBar getSeekBar(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.seekBar;
    }

    public static ActionProcess getActionTarget(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.actionTarget;
    }

    public static Button getRecycleButton(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.recycleButton;
    }

    public static long getSelectedPrice(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.selectedPrice;
    }

    public static GameActivity getSceneActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    public static GameActivity getGameActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    public static GameActivity getHostActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    public static GameActivity getParentActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    public static GameActivity getWindowActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    public static GameActivity getDialogActivity(StockpileRecyclePanel paramPanel)
    {
        return paramPanel.activity;
    }

    @Override
    public View createInnerView()
    {
        View localView = View.inflate(this.activity, R.layout.treasure_recycle_bottom_layout, null);
        this.recycleButton = ((Button)localView.findViewById(R.id.button_treasure_recycle));
        this.recycleButton.setOnClickListener(new RecycleConfirmClickListener(this));
        Button localButton = this.recycleButton;
        boolean bool;
        // Recycling is enabled only when count, unit price and selection are all positive. A
        // selection of 0 disables the button.
        if ((item.count > 0) && (item.unitPrice > 0) && (selectedPrice > 0L))
        {
            bool = true;
        }
        else
        {
            bool = false;
        }
        localButton.setEnabled(bool);
        return localView;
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
            this.recycleLayout.setVisibility(0);
        }
        else
        {
            this.recycleLayout.setVisibility(8);
        }
    }

    public final void refreshItem()
    {
        // Re-fetches the item by gear type and id so that the count reflects the current list.
        if (this.item != null)
            this.item = GearUtil.findGearInList(this.item.gearType, this.item.gearId);
    }

    /**
     * The item must be re-read before the range is set, so the range runs from 1 to the refreshed
     * count.
     */
    public final void refreshSeekBar()
    {
        refreshItem();
        this.seekBar.setMinMax(1, this.item.count);
        updateLayoutVisibility();
    }

    public void handleAction(MessageHandler paramMessageHandler)
    {
        // Handlers that are not ItemAction instances are ignored.
        if ((paramMessageHandler instanceof ItemAction))
            paramMessageHandler.handle(this.actionTarget);
    }

    @Override
    public void imageLoaded(Bitmap paramBitmap, String paramString)
    {
        this.iconView.setImageBitmap(paramBitmap);
        // postInvalidate lets the redraw be requested from any thread.
        this.iconView.postInvalidate();
    }

    @Override
    public View createContentView()
    {
        View localView = super.createContentView();
        this.recycleLayout = localView.findViewById(R.id.recycle_layout);
        this.iconView = ((ImageView)localView.findViewById(R.id.treasure_icon));
        TextView localTextView = (TextView)localView.findViewById(R.id.treasure_name);
        localTextView.setText(this.item.name);
        ((TextView)localView.findViewById(R.id.treasure_count)).setText("x" + this.item.count);
        byte type = this.item.type;
        // Type 6 uses a quality color, type 9 a colored name, and all other types white. Every
        // type loads the same image URL.
        if (type == 6)
        {
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
            GearUtil.setQualityColor((byte) this.item.quality, localTextView);
        }
        else if (type == 9)
        {
            TextUtil.applyQualityColor(localTextView, (byte) this.item.nameColor);
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
        }
        else
        {
            ImageLoader.displayImage(this.item.imageUrl, ImageCategory.cimelia, this.iconView);
            localTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
        }
        // With nothing owned the selection becomes 0, which the recycle button check rejects.
        if (this.item.count < 1)
            this.selectedPrice = 0L;
        TextView localTextView1 = (TextView)localView.findViewById(R.id.price_amount);
        localTextView1.setText(this.item.priceName + "x" + this.item.unitPrice);
        this.seekBar = ((GameSeekBar)localView.findViewById(R.id.seekbar_bar));
        this.seekBar.setMinMax(1, this.item.count);
        this.seekBar.setSeekBarChangeListener(new PriceSeekListener(this, localTextView1));
        // Progress starts at 1, matching the initial selectedPrice.
        this.seekBar.setProgress(1);
        this.seekBar.setLeftLabel1Text(GameActivity.GAME_ACT.getString(R.string.S10723));
        this.seekBar.setRightLabel1Text(UiHelper.formatGroupedNumber(this.selectedPrice));
        this.seekBar.setRightLabel1Color(this.activity.getResources().getColor(R.color.golden));
        updateLayoutVisibility();
        return localView;
    }
}
