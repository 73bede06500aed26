/*
 * Full-screen alert that previews one card's rewards and offers to buy it. The constructor
 * inflates alert_custom_layout and wires the close button to CloseClickListener and the buy button
 * to PayClickListener. It also fills a grid with a RewardGridAdapter over the product's extras.
 * showPopup hands the finished panel to AlertManager on the game activity, and both listeners
 * dismiss it through AlertManager.
 */
package app.baidu.splash;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import alert.AlertManager;
import alert.AlertPanel;
import app.model2.CardProduct;

import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

public class MonthCardPopup extends AlertPanel {
    public Context context;

    public FrameLayout container;
    public LinearLayout row;
    public FrameLayout overlay;
    public ImageButton closeButton;

    public MonthCardPopup(Context context, CardProduct item) {
        super();
        this.context = context;

        // customView and size are inherited from AlertPanel, which presents this view when shown.
        customView = View.inflate(context, R.layout.alert_custom_layout, null);
        container = (FrameLayout) customView.findViewById(R.id.alert_custom_container);
        row = (LinearLayout) customView.findViewById(R.id.alert_custom_row);
        overlay = (FrameLayout) customView.findViewById(R.id.card_reward_show_overlay);
        closeButton = (ImageButton) customView.findViewById(R.id.card_reward_show_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        Button buyButton = (Button) customView.findViewById(R.id.card_reward_show_buy);
        String format = context.getString(R.string.pay_money_formater);
        // Uses the same label rule as the list row: the custom label if present, otherwise the
        // price cast to int and placed in pay_money_formater.
        if (item.customLabel != null) {
            buyButton.setText(item.customLabel);
        }
        else {
            buyButton.setText(String.format(format, "" + (int) item.price));
        }
        buyButton.setOnClickListener(new PayClickListener(this, item));

        GridView item_list_grid = (GridView) customView.findViewById(R.id.card_reward_show_grid);
        overlay.setVisibility(View.VISIBLE);

        // Color 0x000 has zero alpha, so the grid's selection highlight is transparent.
        item_list_grid.setSelector(new ColorDrawable(0x000));
        RewardGridAdapter adapter = new RewardGridAdapter(item, context);
        item_list_grid.setAdapter(adapter);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        size = Size.FullScreen;
    }

    public void showPopup() {
        AlertManager.show(GameActivity.GAME_ACT, this);
    }
}
