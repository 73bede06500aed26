/*
 * Two-pane window for decomposing one item. The left pane shows the item's icon, quality-coloured
 * name and count, and the right pane shows its decompose reward. The bottom view holds the button
 * wired to a confirm listener. On each refresh, refreshCount takes the matching entry from the bag
 * protocol data and either updates the count or leaves the window when none remain.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.medal.manage.TextUtil;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.item.ItemData;

/**
 * 道具分解
 */
public class DecomposeWindow extends TwoPaneWindow {

    public final int index = -1;
    public TextView countView;
    public ItemData treasure;

    public DecomposeWindow(BaseWindow tabHost, ItemData item) {
        super(GameActivity.GAME_ACT, tabHost);
        treasure = item;
        setTitleResource(R.string.decompose);
    }

    @Override
    public View createInnerView() {
        View view = View.inflate(activity, R.layout.decompose_bottom_layout,
                null);
        Button decompose_button = (Button) view
                .findViewById(R.id.decompose_button);
        decompose_button.setOnClickListener(new DecomposeConfirmClickListener(this));
        return view;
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
        refreshCount();
    }

    @Override
    public View createLeftView() {
        View item_linearLayout = View.inflate(
                activity, R.layout.stockpile_use_left_layout, null);
        // 图标
        ImageView icon = (ImageView) item_linearLayout
                .findViewById(R.id.treasure_icon);
        // The ItemImageLoader is built with this window and the icon view; when no bitmap is
        // returned, the default drawable is shown.
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(treasure.iconId,
                ImageCategory.cimelia, new ItemImageLoader(this, icon));
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.net_img_default);
        }

        // 名字
        TextView name = (TextView) item_linearLayout
                .findViewById(R.id.treasure_name);
        name.setText(treasure.name);
        TextUtil.applyQualityColor(name, (byte) treasure.quality);

        // 数量
        countView = (TextView) item_linearLayout
                .findViewById(R.id.treasure_count);
        // The first count label reads "x" plus the number, e.g. x12; refreshCount later writes the
        // S10723 text before the number instead.
        countView.setText("x" + Integer.toString(treasure.count));
        return item_linearLayout;
    }

    @Override
    public View createRightView() {
        View view = View
                .inflate(activity, R.layout.decompose_right_layout, null);
        TextView decompose_reward = (TextView) view
                .findViewById(R.id.medal_decompose_reward);
        decompose_reward.setText(treasure.decomposeReward);
        return view;
    }

    public final void refreshCount() {
        // Does nothing until createLeftView has created the count view.
        if (countView != null) {
            BagRequest command = (BagRequest) GameProtocolUtil
                    .getInstance().createProtocol(12005);
            if (command.items != null) {
                // Matches on item id and swaps in the bag's object, so later reads see its current
                // count; if no entry matches, the old object and count are kept.
                for (int i = 0; i < command.items.size(); i++) {
                    ItemData od = command.items.get(i);
                    if (od.id == treasure.id) {
                        treasure = od;
                        break;
                    }
                }
            }
            // When the count is 0 or below, the window goes back; otherwise the label shows the
            // S10723 text followed by the count.
            if (treasure == null || treasure.count <= 0) {
                activity.mGameWindowManager.goBack();
            } else {
                countView.setText(activity.getString(R.string.S10723)
                        + treasure.count);
            }
        }
    }
}
