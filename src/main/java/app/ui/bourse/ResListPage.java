/*
 * Lists the four resources with their current stock. Each row opens a BusinessBuyPage for that
 * resource. type sets the title and tip text, and decides whether rows open a sell page (0) or a
 * buy page (1). createContentView inflates the layout and binds all four rows. onShow calls
 * onRefresh, which rebinds the same rows on rootView with fresh stock. onRefresh needs the
 * rootView that createContentView sets, so the content view must be created before the page is
 * shown.
 */
package app.ui.bourse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;

public class ResListPage extends BaseWindow {
    final int type;
    private View rootView;

    public ResListPage(int type) {
        super(GameActivity.GAME_ACT);
        this.type = type;
        int string = type == 0 ? R.string.S09702 : R.string.S09701;
        this.setTitleResource(string);
    }

    /**
     * Package-level access to the activity, used by ResItemClickListener.
     */
    GameActivity getGameActivity() {
        return activity;
    }

    @Override
    public View createInnerView() {
        return null;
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
        onRefresh();
    }

    @Override
    public void onRefresh() {
        bindItem(rootView, R.id.res_item_layout1, R.id.cityinfo_list_image_res1,
                R.id.cityinfo_res_name1, R.id.res_output1, 0);
        bindItem(rootView, R.id.res_item_layout2, R.id.cityinfo_list_image_res2,
                R.id.cityinfo_res_name2,
                R.id.res_output2, 1);
        bindItem(rootView, R.id.res_item_layout3, R.id.cityinfo_list_image_res3,
                R.id.cityinfo_res_name3,
                R.id.res_output3, 2);
        bindItem(rootView, R.id.res_item_layout4, R.id.cityinfo_list_image_res4,
                R.id.cityinfo_res_name4,
                R.id.res_output4, 3);
    }

    /**
     * Binds an item.
     * 
     * @param v View
     * @param layoutId ID
     * @param imgId ID
     * @param nameId ID
     * @param outId ID
     * @param index Index
     */
    public void bindItem(View v, int layoutId, int imgId, int nameId, int outId, int index) {
        // Each call reads protocol 2026 again, so a refresh shows the latest stocks. Row index 0
        // to 3 maps to stock0 to stock3.
        BourseData data = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
        FrameLayout layout = (FrameLayout) v.findViewById(layoutId);
        ImageView img = (ImageView) v.findViewById(imgId);
        TextView name = (TextView) v.findViewById(nameId);
        TextView out = (TextView) v.findViewById(outId);
        ImageLoader.displayImage(IntelConstants.resourceKeys[index], ImageCategory.other, img);
        name.setText(IntelConstants.resourceNames[index]);
        // An index outside 0 to 3 keeps the value 0, which is then shown in red.
        long value = 0;
        switch (index) {
            case 0:
                value = data.stock0;
                break;
            case 1:
                value = data.stock1;
                break;
            case 2:
                value = data.stock2;
                break;
            case 3:
                value = data.stock3;
                break;
        }
        out.setText(UiHelper.formatGroupedNumber(value));// 输出量
        // A stock of zero or below shows in R.color.red; a positive stock shows in
        // R.color.orienge.
        out
                .setTextColor(value <= 0 ? activity.getResources().getColor(R.color.red) : activity
                        .getResources().getColor(R.color.orienge));
        // Each bind sets a new listener, replacing the one from the previous refresh.
        layout.setOnClickListener(new ResItemClickListener(this, index));
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(this.activity, R.layout.bourse_res_list_layout, null);
        final TextView tipText = (TextView) rootView.findViewById(R.id.list_tip);
        // The tip follows the same type split: 0 uses nv01s578 and anything else uses nv01s579.
        final int string = (this.type == 0) ? R.string.nv01s578 : R.string.nv01s579;
        tipText.setText(string);
        bindItem(rootView, R.id.res_item_layout1, R.id.cityinfo_list_image_res1,
                R.id.cityinfo_res_name1, R.id.res_output1, 0);
        bindItem(rootView, R.id.res_item_layout2, R.id.cityinfo_list_image_res2,
                R.id.cityinfo_res_name2,
                R.id.res_output2, 1);
        bindItem(rootView, R.id.res_item_layout3, R.id.cityinfo_list_image_res3,
                R.id.cityinfo_res_name3,
                R.id.res_output3, 2);
        bindItem(rootView, R.id.res_item_layout4, R.id.cityinfo_list_image_res4,
                R.id.cityinfo_res_name4,
                R.id.res_output4, 3);
        return rootView;
    }
}
