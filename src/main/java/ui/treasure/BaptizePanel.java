/*
 * Two-pane window for baptizing one item. The constructor loads a BaptizeInfo from the protocol
 * object for command 12010. createContentView finds the medal views and binds that info into them,
 * and createInnerView wires the three ratio buttons and the baptize button. onRefresh reloads the
 * info and rebinds it, but only once the views exist. The static getters let the click listeners
 * in this package reach the panel's item, info, activity and property text.
 */
package ui.treasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.item.ItemData;
import app.command.system.DefenseRatioConfig;
import app.command.treasure.BaptizeInfo;
import app.command.treasure.BaptizeInfoRequest;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.medal.manage.TextUtil;

public class BaptizePanel extends TwoPaneWindow
{
    /**
     * Replaced on every loadInfo call; bindInfo dereferences it without a null check, so it must
     * be loaded before binding.
     */
    public BaptizeInfo info;
    public TextView medalDescription;
    public TextView medalNameLv;
    public TextView medalPropText;
    public TextView medalRenew;
    /**
     * The item being baptized: its itemId goes into the 12011 request and its imageUrl supplies
     * the picture.
     */
    public final ItemData item;
    public TextView medalName;

    public BaptizePanel(Context context, BaseWindow parent, ItemData item)
    {
        super(GameActivity.GAME_ACT, parent);
        this.item = item;
        // The info is loaded before any view is created, so the bindInfo call inside
        // createContentView has data to show.
        loadInfo();
        setTitleResource(R.string.baptize);
    }

    public static BaptizeInfo getInfo(BaptizePanel panel)
    {
        return panel.info;
    }

    public static GameActivity getActivity(BaptizePanel panel)
    {
        return panel.activity;
    }

    public static ItemData getItem(BaptizePanel panel)
    {
        return panel.item;
    }

    public static TextView getPropertyText(BaptizePanel panel)
    {
        return panel.medalPropText;
    }

    @Override
    public View createContentView()
    {
        View view = super.createContentView();
        ImageView imageView = (ImageView)view.findViewById(R.id.medal_image);
        // A cached bitmap is shown right away; without one the default image is set instead, and
        // the ImageLoadListener is handed the same image view.
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(this.item.imageUrl, ImageCategory.cimelia, new ImageLoadListener(this, imageView));
        if (bitmap != null)
        {
            imageView.setImageBitmap(bitmap);
        }
        else
        {
            imageView.setImageResource(R.drawable.net_img_default);
        }
        medalName = ((TextView)view.findViewById(R.id.item_name_text));
        medalNameLv = ((TextView)view.findViewById(R.id.medal_name_lv));
        medalPropText = ((TextView)view.findViewById(R.id.medal_property));
        medalDescription = ((TextView)view.findViewById(R.id.medal_des));
        medalRenew = ((TextView)view.findViewById(R.id.item_count));
        // Lets a long description scroll inside its own TextView.
        medalDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Must run after the five views above are found, because bindInfo writes to every one of
        // them.
        bindInfo();
        return view;
    }

    @Override
    public View createInnerView()
    {
        View view = View.inflate(this.activity, R.layout.baptize_bottom_layout, null);
        // Each of the three ratio buttons gets a message built from format string nv01s929, a
        // label string and one entry of the DefenseRatioConfig values (indexes 3, 2 and 1 in that
        // order), so values needs at least four entries.
        DefenseRatioConfig ratioConfig = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
        ((Button)view.findViewById(R.id.baptize_houqin)).setOnClickListener(new ItemInfoClickListener(this, String.format(this.activity.getString(R.string.nv01s929), new Object[] { this.activity.getString(R.string.S10172), ratioConfig.values.get(3) })));
        ((Button)view.findViewById(R.id.baptize_xueshi)).setOnClickListener(new AcceptClickListener(this, String.format(this.activity.getString(R.string.nv01s929), new Object[] { this.activity.getString(R.string.S10174), ratioConfig.values.get(2) })));
        ((Button)view.findViewById(R.id.baptize_junshi)).setOnClickListener(new CancelClickListener(this, String.format(this.activity.getString(R.string.nv01s929), new Object[] { this.activity.getString(R.string.S10173), ratioConfig.values.get(1) })));
        ((Button)view.findViewById(R.id.baptize_btn)).setOnClickListener(new BaptizeClickListener(this));
        return view;
    }

    @Override
    public View createLeftView()
    {
        return View.inflate(this.activity, R.layout.baptize_confirm_left_layout, null);
    }

    @Override
    public View createRightView()
    {
        return View.inflate(this.activity, R.layout.baptize_layout, null);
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
        // Reloads first so that refreshInfo binds the new info rather than the old one.
        loadInfo();
        refreshInfo();
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onSwitchOut()
    {
    }

    public final void bindInfo()
    {
        this.medalName.setText(this.info.itemName);
        this.medalNameLv.setText(this.info.nameLevel);
        // colorName is narrowed to a byte before it goes to the quality color helper.
        TextUtil.applyQualityColor(this.medalNameLv, (byte) this.info.colorName);
        this.medalPropText.setText(this.info.property);
        this.medalDescription.setText(this.info.description);
        // The count is turned into text because setText with an int would be read as a string
        // resource id.
        this.medalRenew.setText(Integer.toString(this.info.count));
    }

    public void loadInfo()
    {
        // Takes the BaptizeInfo held by the protocol object for command 12010; no request is sent
        // from here.
        this.info = ((BaptizeInfoRequest)GameProtocolUtil.getInstance().createProtocol(12010)).getBaptizeInfo();
    }

    // Views exist only once the content view has been created
    public final void refreshInfo()
    {
        if ((this.medalPropText == null) || (this.medalNameLv == null))
            return;
        bindInfo();
    }
}
