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

/**
 * Display-only panel showing an item's icon, name, count and introduction. It sends no requests.
 */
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
     * paramInt1 is the count shown, and paramInt2 is the icon id passed to
     * ImageLoader.displayById.
     */
    public StockpileUsePanel(GameActivity paramGameActivity, BaseWindow paramBaseWindow, String name, int paramInt1, int paramInt2, String introduction)
    {
        super(paramGameActivity, paramBaseWindow);
        setTitleResource(R.string.nv01s140);
        this.name = name;
        this.count = paramInt1;
        this.iconId = paramInt2;
        this.introduction = introduction;
    }

    @Override
    public View createContentView()
    {
        View localView = super.createContentView();
        this.iconView = ((ImageView)localView.findViewById(R.id.treasure_icon));
        ImageLoader.displayById(this.iconId, ImageCategory.cimelia, this.iconView);
        this.nameText = ((TextView)localView.findViewById(R.id.treasure_name));
        this.nameText.setText(this.name);
        this.countText = ((TextView)localView.findViewById(R.id.treasure_count));
        this.countText.setText(String.valueOf(this.count));
        ((LinearLayout)localView.findViewById(R.id.treasure_recycle_price_layout)).setVisibility(8);
        ((TextView)localView.findViewById(R.id.panel_introduction_text)).setText(this.introduction.replace("\\n", "\n"));
        // Above, the price row is hidden with 8 (View.GONE). Literal backslash-n pairs in the
        // introduction become real line breaks, so text holding "A\nB" shows on two lines.
        return localView;
    }

    @Override
    public View createInnerView()
    {
        // This panel supplies no inner view.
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
