/*
 * Shows a read-only detail window for a drop item or a creep buff: icon, name, an optional count
 * and introduction text. The first constructor takes a numeric icon id and a type; the second
 * takes an icon key and fixes itemType at -100. createContentView uses itemType to pick the image
 * category and loader. ItemBitmapLoadedListener or BuffBitmapLoadedListener then sets the icon
 * when a bitmap arrives later. The action buttons and price row stay hidden.
 */
package app.map.creep;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class TreasureItemPanel extends TwoPaneWindow {

    public String iconKey;
    public String itemName;
    public int iconId;
    public String introduction;
    /**
     * -100 marks a buff panel from the second constructor, and -1 makes createContentView show the
     * count; DropItemClickListener passes the drop rate here.
     */
    public int itemType;
    public int itemNumber;

    public Bitmap iconBitmap;
    public ImageView iconView;
    public TextView nameText;
    public TextView countLabel;
    public TextView countText;
    public LinearLayout priceLayout;
    public TextView introText;

    public TreasureItemPanel(BaseWindow parentFrame,
                             String itemName, int iconId, String introduction,
                             int type, int itemNumber) {
        super(GameActivity.GAME_ACT,
                parentFrame);
        setTitleResource(R.string.nv01s140);
        this.itemName = itemName;
        this.iconId = iconId;
        this.introduction = introduction;
        itemType = type;
        this.itemNumber = itemNumber;
    }

    /**
     * Buff variant: with no numeric icon id or count, itemType -100 selects the bossbuff category
     * and the keyed, cached loader.
     */
    public TreasureItemPanel(CreepPanel panel, String name,
                             String iconKey, String intro) {
        super(GameActivity.GAME_ACT,
                panel);
        setTitleResource(R.string.nv01s298);
        this.itemName = name;
        this.iconKey = iconKey;
        this.introduction = intro;
        itemType = -100;
    }

    /**
     * Lets the image-load listeners reach iconView, which is null until createContentView has run.
     */
    public static ImageView getIconView(TreasureItemPanel panel) {
        return panel.iconView;
    }

    @Override
    public View createInnerView() {
        View layout = View.inflate(activity,
                R.layout.treasure_item_bottom, null);

        Button recycleBtn = (Button) layout.findViewById(R.id.recycle_button);
        Button batchUseBtn = (Button) layout.findViewById(R.id.batch_use_button);
        Button useBtn = (Button) layout.findViewById(R.id.use_button);

        // INVISIBLE hides the buttons but keeps their space in the layout.
        recycleBtn.setVisibility(View.INVISIBLE);
        batchUseBtn.setVisibility(View.INVISIBLE);
        useBtn.setVisibility(View.INVISIBLE);

        return layout;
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

    /**
     * 左边工具栏内容UI
     */
    @Override
    public View createLeftView() {
        View leftLayout = View.inflate(activity,
                R.layout.stockpile_use_left_layout, null);
        return leftLayout;
    }

    /**
     * 右边介绍的布局控件
     */
    @Override
    public View createRightView() {
        View rightLayout = View.inflate(activity,
                R.layout.stockpile_use_right_layout, null);
        return rightLayout;
    }

    /**
     * 绑定介绍文字
     */
    public final void bindIntroduction() {
        // Turns literal backslash-n pairs in the text into real line breaks; introduction must not
        // be null and introText must already be set, so this runs at the end of createContentView.
        String text = introduction.replace("\\n", "\n");
        introText.setText(text);
    }

    @Override
    public View createContentView() {
        View view = super.createContentView();
        iconView = (ImageView) view.findViewById(R.id.treasure_icon);

        ImageCategory category = (itemType == -100) ? ImageCategory.bossbuff
                : ImageCategory.cimelia;

        // When the loader returns null, the default image is shown for now and the listener passed
        // here replaces it once the bitmap is delivered. iconView is assigned first so the
        // listener finds it.
        iconBitmap = (itemType == -100) ? ImageLoader.loadBitmapWithCache(
                iconKey, category, new ItemBitmapLoadedListener(this))
                : ImageLoader.loadBitmapById(iconId, category,
                new BuffBitmapLoadedListener(this));
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        } else {
            iconView.setImageBitmap(ImageLoader
                    .loadResourceBitmap(R.drawable.net_img_default));
        }
        nameText = (TextView) view.findViewById(R.id.treasure_name);
        nameText.setText(itemName);
        countLabel = (TextView) view.findViewById(R.id.treasure_count_txt);
        countText = (TextView) view.findViewById(R.id.treasure_count);
        // Only type -1 shows the count label and number; every other type hides the label and
        // clears the text.
        if (itemType == -1) {
            countLabel.setVisibility(View.VISIBLE);
            countText.setText(itemNumber + "");
        } else {
            countLabel.setVisibility(View.INVISIBLE);
            countText.setText("");
        }
        priceLayout = (LinearLayout) view
                .findViewById(R.id.treasure_recycle_price_layout);
        priceLayout.setVisibility(View.GONE);
        introText = (TextView) view.findViewById(R.id.panel_introduction_text);
        bindIntroduction();
        return view;
    }
}
