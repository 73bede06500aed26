/*
 * Detail window for one bag item held as ItemData. createContentView looks up the icon, name,
 * count, price and introduction views and fills in the parts that do not change. createInnerView
 * inflates either the medal button bar (item type 9) or the item button bar, wires its listeners
 * and then calls updateViews. updateViews looks the item up again through GearUtil and refreshes
 * the count, the price, and the visibility and enabled state of the buttons; onRefresh repeats it.
 * The static accessors let the package's listener classes reach the item and the activity.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.item.ItemData;
import app.gear.util.GearUtil;
import alert.AlertManager;
import app.medal.manage.TextUtil;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class TreasureDetailPanel extends TwoPaneWindow implements ImageLoader.ImageLoadListener {

    /**
     * The item being shown. updateViews replaces it with the GearUtil lookup result, or with a bag
     * entry when selectedIndex is nonzero, and leaves it null if the lookup finds nothing.
     */
    public ItemData item;
    /**
     * Set in updateViews from item.bound; when true, the use and batch-use buttons are hidden.
     */
    public boolean isBound;
    public ImageView icon;
    public TextView nameText;
    public TextView countText;
    public LinearLayout recyclePriceLayout;
    public TextView priceText;
    public TextView introText;
    public Button recycleButton;
    public Button useButton;
    /**
     * Only initItemButtons assigns this, so it stays null for medal items; that is why updateViews
     * checks it for null.
     */
    public Button batchUseButton;
    /**
     * Index into the items list of the 12005 BagRequest; 0 keeps the looked-up item. The
     * constructor sets it to 0.
     */
    public int selectedIndex;

    public TreasureDetailPanel(BaseWindow parent, ItemData item) {
        super(GameActivity.GAME_ACT, parent);
        selectedIndex = 0;
        setTitleResource(R.string.nv01s140);
        this.item = item;
    }

    /**
     * Static accessors used by the listener classes in this package.
     */
    public static ItemData getTreasure(TreasureDetailPanel panel) {
        return panel.item;
    }

    public static GameActivity getActivity(TreasureDetailPanel panel) {
        return panel.activity;
    }

    public static void refreshViews(TreasureDetailPanel panel) {
        panel.updateViews();
    }

    public void showExchangeDialog() {
        AlertManager.show(activity, new ExchangeConfirmDialog(activity, getParent(), item));
    }

    /**
     * Needs nameText, which createContentView assigns, and a non-null item. Type 6 takes its color
     * from item.quality through GearUtil, type 9 takes item.nameColor through TextUtil, and every
     * other type is white.
     */
    public final void updateName() {
        nameText.setText(item.name);
        if (item.type == 6)
            GearUtil.setQualityColor((byte) item.quality, nameText);
        else if (item.type == 9)
            TextUtil.applyQualityColor(nameText, (byte) item.nameColor);
        else
            nameText.setTextColor(activity.getResources().getColor(R.color.white));
    }

    public final void updateIntroduction() {
        // The description stores line breaks as a literal backslash-n pair; each pair is turned
        // into a real newline.
        String description = item.description.replace("\\n", "\n");
        introText.setText(description);
    }

    public final void requestItems() {
        // Shows the loading indicator, then requests commands 8005, 12001 and 12005 in one call,
        // with DataErrorCallback receiving the results.
        GameActivity.GAME_ACT.showLoading();
        CommandListener listener = new DataErrorCallback(this);
        GameProtocolUtil.getInstance().sendRequest(listener, new int[] {8005, 12001, 12005});
    }

    public final void updateViews() {
        ItemData current = item;
        if (current == null)
            return;
        int gearType = current.gearType;
        ItemData found;
        // Gear types 6 and 9 are looked up by itemId, and every other type by gearId; both lookups
        // pass the item's gearType.
        if (gearType == 6 || gearType == 9)
            found = GearUtil.findGearById(item.gearType, item.itemId);
        else
            found = GearUtil.findGearById(gearType, item.gearId);
        // The lookup result replaces item even when it is null; the early return then skips every
        // view update, and later calls stop at the first null check.
        item = found;
        if (item == null)
            return;
        if (selectedIndex != 0) {
            // A nonzero selectedIndex swaps in that entry of the bag's items list in place of the
            // looked-up item.
            item = ((BagRequest) GameProtocolUtil.getInstance().createProtocol(12005)).items.get(selectedIndex);
        }
        boolean bound;
        byte usage;
        // Any nonzero bound value counts as bound.
        if (item.bound == 0)
            bound = false;
        else
            bound = true;
        isBound = bound;
        // The count shows as "x" followed by the number, so a count of 12 gives "x12"; the price
        // text is priceUnit, then "x", then the price.
        countText.setText((new StringBuilder()).append("x").append(item.count).toString());
        StringBuilder priceBuilder = (new StringBuilder()).append(item.priceUnit).append("x");
        String price = String.valueOf(item.price);
        priceText.setText(priceBuilder.append(price).toString());
        // A price of zero or below hides both the recycle button and the price row.
        if (item.price <= 0) {
            recycleButton.setVisibility(View.GONE);
            recyclePriceLayout.setVisibility(View.GONE);
        } else {
            recycleButton.setVisibility(View.VISIBLE);
            recyclePriceLayout.setVisibility(View.VISIBLE);
        }
        // This runs after initItemButtons, so its usage test (2, 0 or 5) decides the final
        // visibility of the batch-use button.
        if (isBound) {
            useButton.setVisibility(View.GONE);
            if (batchUseButton != null)
                batchUseButton.setVisibility(View.GONE);
        } else {
            useButton.setVisibility(View.VISIBLE);
            if (batchUseButton != null) {
                usage = item.usage;
                if (usage == 2 || usage == 0 || usage == 5)
                    batchUseButton.setVisibility(View.VISIBLE);
                else
                    batchUseButton.setVisibility(View.GONE);
            }
        }
        // A count below 1 keeps the buttons visible but disables them; for example, a count of 0
        // leaves Use showing but unclickable.
        if (item.count < 1) {
            recycleButton.setEnabled(false);
            useButton.setEnabled(false);
            if (batchUseButton != null)
                batchUseButton.setEnabled(false);
        } else {
            recycleButton.setEnabled(true);
            useButton.setEnabled(true);
            if (batchUseButton != null)
                batchUseButton.setEnabled(true);
        }
        // The name and introduction are redrawn last because item may have been replaced above.
        updateIntroduction();
        updateName();
    }

    /**
     * Wires the medal bar: recycle goes to RefreshClickListener, and decompose, baptize and
     * upgrade go to their own listeners. batchUseButton is not assigned here.
     */
    public final void initMedalButtons(View view) {
        useButton = (Button) view.findViewById(R.id.use_button);
        recycleButton = (Button) view.findViewById(R.id.recycle_button);
        RefreshClickListener recycleListener = new RefreshClickListener(this);
        recycleButton.setOnClickListener(recycleListener);
        ((Button) view.findViewById(R.id.decompose_button)).setOnClickListener(new OpenDetailListener(this));
        ((Button) view.findViewById(R.id.baptize_button)).setOnClickListener(new OrderClickListener(this));
        ((Button) view.findViewById(R.id.upgrade_button)).setOnClickListener(new UpgradeButtonListener(this));
    }

    public final void initItemButtons(View view) {
        int visibility = View.VISIBLE;
        view.setVisibility(View.VISIBLE);
        recycleButton = (Button) view.findViewById(R.id.recycle_button);
        RecycleButtonListener recycleListener = new RecycleButtonListener(this);
        recycleButton.setOnClickListener(recycleListener);
        useButton = (Button) view.findViewById(R.id.use_button);
        UseButtonListener useListener = new UseButtonListener(this);
        useButton.setOnClickListener(useListener);
        batchUseButton = (Button) view.findViewById(R.id.batch_use_button);
        BatchUseButtonListener batchUseListener = new BatchUseButtonListener(this);
        batchUseButton.setOnClickListener(batchUseListener);
        // Initial batch-use visibility covers usage 2 and 0 only; the updateViews call that
        // follows recomputes it.
        byte usage = item.usage;
        if (usage != 2 && usage != 0)
            visibility = View.GONE;
        batchUseButton.setVisibility(visibility);
    }

    public Button getUseButton() {
        return useButton;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageId) {
        // The bitmap replaces the placeholder, and invalidate forces a redraw; imageId is not
        // used.
        icon.setImageBitmap(bitmap);
        icon.invalidate();
    }

    public void onItemClicked() {
        ItemData current = item;
        // A non-null item with stock opens StockpileRecyclePanel; a null item or a count of zero
        // requests the data again instead.
        if (current != null && current.count > 0) {
            StockpileRecyclePanel recyclePanel = new StockpileRecyclePanel(this, current);
            activity.mGameWindowManager.showWindow(recyclePanel);
        } else {
            requestItems();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        updateViews();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public View createContentView() {
        View view = super.createContentView();
        icon = (ImageView) view.findViewById(R.id.treasure_icon);
        byte type = item.type;
        ImageCategory category = ImageCategory.cimelia;
        String iconPath = item.iconPath;
        ImageLoader.ImageLoadListener listener = this;
        // A cached bitmap is shown at once; otherwise the default drawable is shown until
        // imageLoaded sets the loaded bitmap.
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(iconPath, category, listener);
        if (bitmap != null)
            icon.setImageBitmap(bitmap);
        else
            icon.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
        nameText = (TextView) view.findViewById(R.id.treasure_name);
        // updateName and updateIntroduction each run right after the view they write to is
        // assigned, because they dereference it.
        updateName();
        countText = (TextView) view.findViewById(R.id.treasure_count);
        recyclePriceLayout = (LinearLayout) view.findViewById(R.id.treasure_recycle_price_layout);
        priceText = (TextView) view.findViewById(R.id.recycle_price);
        introText = (TextView) view.findViewById(R.id.panel_introduction_text);
        updateIntroduction();
        TextView suitText = (TextView) view.findViewById(R.id.suit_equipment_desc_text);
        int visibility;
        // The suit description appears only for type 6 with a non-empty suitDesc; newlines become
        // br tags before Html.fromHtml.
        if (item.type == 6 && !TextUtils.isEmpty(item.suitDesc)) {
            Spanned spanned = Html.fromHtml(item.suitDesc.replace("\n", "<br />"));
            suitText.setText(spanned);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        suitText.setVisibility(visibility);
        return view;
    }

    @Override
    public View createInnerView() {
        View view;
        // Type 9 gets the medal bar and every other type gets the item bar.
        if (item.type == 9) {
            view = View.inflate(activity, R.layout.treasure_item_bottom_medal, null);
            initMedalButtons(view);
        } else {
            view = View.inflate(activity, R.layout.treasure_item_bottom, null);
            initItemButtons(view);
        }
        // updateViews writes to countText, priceText and recyclePriceLayout, so createContentView
        // must already have assigned them.
        updateViews();
        return view;
    }

    @Override
    public View createLeftView() {
        return View.inflate(activity, R.layout.stockpile_use_left_layout, null);
    }

    @Override
    public View createRightView() {
        return View.inflate(activity, R.layout.stockpile_use_right_layout, null);
    }
}
