/*
 * Read-only detail window for an item given as plain values rather than an ItemData. The shorter
 * constructors pass through to the eight-argument one, which defaults suitDesc to null and color
 * to 0. createContentView fills in the name with a type-dependent color, the count, the icon, the
 * introduction and an optional suit description, and hides the recycle price row. createInnerView
 * returns null, so there is no button bar, and the lifecycle callbacks do nothing.
 */
package ui.treasure;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageTypeResolver;
import app.command.AppConfig;
import app.gear.util.GearUtil;
import app.medal.manage.TextUtil;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class SimpleTreasurePanel extends TwoPaneWindow {

    public String iconPath;
    public String name;
    public String introduction;
    /**
     * Quality code that is passed to the coloring helpers when type is 8 or 9.
     */
    public byte color;
    /**
     * Chooses the name coloring, the image category and whether the suit description can appear.
     */
    public int type;
    public int count;
    public String suitDesc;

    public SimpleTreasurePanel(BaseWindow parent, int type, String iconPath, String name, String introduction, int count) {
        this(parent, type, iconPath, name, introduction, count, null, (byte) 0);
    }

    public SimpleTreasurePanel(BaseWindow parent, int type, String iconPath, String name, String introduction, int count, byte color) {
        this(parent, type, iconPath, name, introduction, count, null, color);
    }

    public SimpleTreasurePanel(BaseWindow parent, int type, String iconPath, String name, String introduction, int count, String suitDesc, byte color) {
        super(GameActivity.GAME_ACT, parent);
        this.type = type;
        this.iconPath = iconPath;
        this.name = name;
        this.introduction = introduction;
        this.count = count;
        this.suitDesc = suitDesc;
        this.color = color;
    }

    @Override
    public View createContentView() {
        View view = super.createContentView();
        setTitleResource(R.string.nv01s140);
        TextView nameText = (TextView) view.findViewById(R.id.treasure_name);
        ImageView iconView = (ImageView) view.findViewById(R.id.treasure_icon);
        TextView countText = (TextView) view.findViewById(R.id.treasure_count);
        nameText.setText(name);
        int i = type;
        // Type 8 is colored through GearUtil and type 9 through TextUtil; any other type is drawn
        // in plain white.
        if (i == 8)
            GearUtil.setQualityColor(color, nameText);
        else if (i == 9)
            TextUtil.applyQualityColor(nameText, color);
        else
            nameText.setTextColor(activity.getResources().getColor(R.color.white));
        countText.setText(String.valueOf(count));
        ImageCategory category = ImageTypeResolver.getImageType(type);
        // army images are stored under a versioned folder
        ImageLoader.displayImage(category == ImageCategory.army ? AppConfig.side + "/" + iconPath : iconPath, category, iconView);
        ((TextView) view.findViewById(R.id.panel_introduction_text)).setText(introduction.replace("\\n", "\n"));
        TextView suitText = (TextView) view.findViewById(R.id.suit_equipment_desc_text);
        // The suit text is shown only for type 8 with a non-empty suitDesc and is hidden in every
        // other case.
        if (type == 8 && !TextUtils.isEmpty(suitDesc)) {
            // Real newlines become br tags first, because Html.fromHtml would otherwise collapse
            // them into spaces.
            Spanned spanned = Html.fromHtml(suitDesc.replace("\n", "<br />"));
            suitText.setText(spanned);
            suitText.setVisibility(View.VISIBLE);
        } else {
            suitText.setVisibility(View.GONE);
        }
        // These panels carry no recycle price, so the shared price row is hidden.
        view.findViewById(R.id.treasure_recycle_price_layout).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View createInnerView() {
        // Returning null leaves this window without the bottom button area that
        // TreasureDetailPanel inflates.
        return null;
    }

    @Override
    public View createLeftView() {
        return View.inflate(activity, R.layout.stockpile_use_left_layout, null);
    }

    @Override
    public View createRightView() {
        return View.inflate(activity, R.layout.stockpile_use_right_layout, null);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {
    }
}
