/*
 * Read-only two-pane window that shows one stockpile item's icon, name, count and introduction,
 * all from the values passed to the constructor. It builds no inner view, hides the recycle price
 * row, and its lifecycle hooks do nothing.
 */
package ui.treasure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class StockpileUsePanel extends TwoPaneWindow
{
    public int count;
    public TextView countText;
    public ImageView iconView;
    public int iconId;
    public TextView nameText;
    public String introduction;
    public String name;

    /**
     * count is the count shown, and iconId is the icon id passed to
     * ImageLoader.displayById.
     */
    public StockpileUsePanel(GameActivity activity, BaseWindow parent, String name, int count, int iconId, String introduction)
    {
        super(activity, parent);
        setTitleResource(R.string.nv01s140);
        this.name = name;
        this.count = count;
        this.iconId = iconId;
        this.introduction = introduction;
    }

    @Override
    public View createContentView()
    {
        View view = super.createContentView();
        this.iconView = ((ImageView)view.findViewById(R.id.treasure_icon));
        // The icon is looked up by numeric id, not by URL as in the recycle panel.
        ImageLoader.displayById(this.iconId, ImageCategory.cimelia, this.iconView);
        this.nameText = ((TextView)view.findViewById(R.id.treasure_name));
        this.nameText.setText(this.name);
        this.countText = ((TextView)view.findViewById(R.id.treasure_count));
        // String.valueOf avoids setText(int), which would treat the number as a string resource
        // id. After this, the price row is hidden and each escaped \n sequence in the introduction
        // becomes a real line break.
        this.countText.setText(String.valueOf(this.count));
        ((LinearLayout)view.findViewById(R.id.treasure_recycle_price_layout)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.panel_introduction_text)).setText(this.introduction.replace("\\n", "\n"));
        return view;
    }

    @Override
    public View createInnerView()
    {
        // Returns null because this panel builds no inner view.
        return null;
    }

    @Override
    public View createLeftView()
    {
        return View.inflate(this.activity, R.layout.stockpile_use_left_layout, null);
    }

    @Override
    public View createRightView()
    {
        return View.inflate(this.activity, R.layout.stockpile_use_right_layout, null);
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
    public void onRefresh()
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
}
