/*
 * Builds the basic city-move window. The left pane shows the player's city icon and a diamond
 * label, the right pane lists destinations, and the bottom pane shows the diamond total and an
 * apply button. Player data and move data come from GameProtocolUtil.createProtocol with ids 1005
 * and 15013. The list adapter is given an ItemSelectListener bound to this panel, and
 * selectedIndex, which can be set through the static setter, is the value handed to
 * ActionConfirmDialog. The apply button either opens that dialog at once or first shows a cost
 * message, whose MoveCityConfirmListener reaches back into the panel through the static getters.
 */
package app.norvodex.movecity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.AreaInfo;
import app.command.city.MoveCityData;
import app.command.player.PlayerData;
import app.share.coordinate.RadioListAdapter;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.TwoPaneWindow;

import java.util.List;

/**
 * 迁往领地详细
 */
public class MoveCityPanel extends TwoPaneWindow {

    /**
     * Set only in createLeftView and read by SpeedupClickListener, so the left view must be
     * created before the apply button is clicked.
     */
    private MoveCityData moveCityData;
    /**
     * Created in createRightView and exposed to other classes through getCityAdapter.
     */
    private CityListAdapter cityAdapter;
    private TextView needDiamondText;

    /**
     * Index passed to ActionConfirmDialog. It stays -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public MoveCityPanel() {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10496);
    }

    /**
     * Static setter that returns the index it stored, so a caller can use the assignment as a
     * value.
     */
    public static int setSelectedIndex(MoveCityPanel panel, int index) {
        panel.selectedIndex = index;
        return index;
    }

    public static CityListAdapter getCityAdapter(MoveCityPanel panel) {
        return panel.cityAdapter;
    }

    public static int getSelectedIndex(MoveCityPanel panel) {
        return panel.selectedIndex;
    }

    /**
     * Used by MoveCityConfirmListener to build and show its dialog on this panel's activity.
     */
    public static GameActivity getGameActivity(MoveCityPanel panel) {
        return panel.activity;
    }

    @Override
    public View createLeftView() {
        // The move data fetched here also drives SpeedupClickListener's later choice between the
        // direct dialog and the cost message.
        moveCityData = (MoveCityData) GameProtocolUtil.getInstance()
                .createProtocol(15013);

        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);

        View leftView = View.inflate(activity, R.layout.norvodex_move_city_left_layout, null);

        ImageView imgCityIcon = (ImageView) leftView.findViewById(R.id.img_city_icon);
        ImageLoader.ImageLoadListener loadListener;
        // With no icon URL, the default resource bitmap is shown. Otherwise a cached bitmap is
        // shown when the loader returns one; a null result leaves the view unset here, and
        // ImageViewLoadListener is passed to the loader.
        if (TextUtils.isEmpty(playerData.cityIconUrl)) {
            Bitmap bitmap = ImageLoader.loadResourceBitmap(R.drawable.net_img_default);
            imgCityIcon.setImageBitmap(bitmap);
        } else {
            loadListener = new ImageViewLoadListener(this, imgCityIcon);
            Bitmap bitmap = ImageLoader.loadBitmapWithCache(
                    playerData.cityIconUrl, ImageCategory.cityicon, loadListener);
            if (bitmap != null) {
                imgCityIcon.setImageBitmap(bitmap);
            }
        }

        needDiamondText = (TextView) leftView.findViewById(R.id.txt_need_diamond);
        needDiamondText.setText(activity.getResources().getString(R.string.nv01s307));

        return leftView;
    }

    @Override
    public View createRightView() {
        View rightView = View.inflate(activity, R.layout.norvodex_move_city_right_layout, null);

        NoScrollListView listMoveCity = (NoScrollListView) rightView
                .findViewById(R.id.list_move_city);
        listMoveCity.setDivider(activity.getResources().getDrawable(R.drawable.pagesplitline));
        // The adapter loads its city list in its own constructor, so the rows reflect the move
        // data at the time this view is built.
        cityAdapter = new CityListAdapter(activity, new ItemSelectListener(this));
        listMoveCity.setAdapter(cityAdapter);
        return rightView;
    }

    @Override
    public View createInnerView() {
        // PlayerData
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);

        View innerView = View.inflate(activity, R.layout.speedup_bottom_layout, null);
        TextView tvDiamondCount = (TextView) innerView.findViewById(R.id.diamond_count);
        // Shows the player's diamond total as formatted by UiHelper.formatGroupedNumber.
        tvDiamondCount.setText(UiHelper.formatGroupedNumber(playerData.diamonds));

        Button btnApply = (Button) innerView.findViewById(R.id.apply_button_a);
        View.OnClickListener listener = new SpeedupClickListener();
        btnApply.setOnClickListener(listener);

        return innerView;
    }

    /**
     * Apply-button handler. Its panel field lets MoveCityConfirmListener reach the outer panel's
     * static accessors.
     */
    class SpeedupClickListener implements View.OnClickListener {

        // 供 MoveCityConfirmListener 访问外部面板
        final MoveCityPanel panel = MoveCityPanel.this;

        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            // A remainingCount above zero opens the confirmation dialog at once with the current
            // selectedIndex. Zero or less first shows a message built from format string nv01s308,
            // filled with the move cost, the diamond label and a freshly fetched diamond total,
            // with MoveCityConfirmListener attached as its listener.
            if (moveCityData.remainingCount > 0) {
                // 弹出提示框
                ActionConfirmDialog dialog = new ActionConfirmDialog(activity, selectedIndex);
                AlertManager.show(activity, dialog);
            } else {
                // 弹出确认提示框
                DialogHelper.showSimpleMessage(String.format(activity.getResources()
                        .getString(R.string.nv01s308), moveCityData.cost, activity.getResources()
                        .getString(R.string.nv01s307), ((PlayerData) GameProtocolUtil.getInstance()
                        .createProtocol(1005)).diamonds), new MoveCityConfirmListener(this));
            }
        }
    }

    /**
     * Maps area ids 1 through 11, in order, to their name string resources. Any other id returns
     * -1.
     */
    public static int getMoveCityNameRes(int areaId) {
        switch (areaId) {
            case 1:
                return R.string.S11592;
            case 2:
                return R.string.S11593;
            case 3:
                return R.string.S11594;
            case 4:
                return R.string.S11595;
            case 5:
                return R.string.S11596;
            case 6:
                return R.string.S11597;
            case 7:
                return R.string.S11598;
            case 8:
                return R.string.S11599;
            case 9:
                return R.string.S11600;
            case 10:
                return R.string.S11601;
            case 11:
                return R.string.S11602;
            default:
                return -1;
        }
    }

    /**
     * List adapter whose first row is a fixed entry. The rows after it are the cities from the
     * move data, shifted down by one.
     */
    class CityListAdapter extends RadioListAdapter {

        private List<AreaInfo> cities;

        public CityListAdapter(Context context, OnSelectListener listener) {
            super(context, listener);
            loadCities();
        }

        /**
         * Reads the city list from a MoveCityData fetched again here, not from the panel's
         * moveCityData field.
         */
        private void loadCities() {
            MoveCityData moveCityData = (MoveCityData) GameProtocolUtil.getInstance()
                    .createProtocol(15013);
            cities = moveCityData.cities;
        }

        @Override
        public View createSubView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder reuse: a new row is inflated and its child views are cached in the tag.
            // A recycled row reuses the cached holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.move_city_item_layout, null);

                viewHolder = new ViewHolder();
                viewHolder.areaName = (TextView) convertView.findViewById(R.id.txt_area_name);
                viewHolder.areaIcon = (ImageView) convertView.findViewById(R.id.txt_area_icon);
                viewHolder.cityCount = (TextView) convertView.findViewById(R.id.txt_city_count);
                viewHolder.capturedLabel = (TextView) convertView.findViewById(R.id.txt_captured_str);
                viewHolder.capturedValue = (TextView) convertView.findViewById(R.id.txt_area_captured);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Row 0 is a fixed entry with name nv01s251, an empty count, hidden captured fields
            // and icon id 0. Because rows are recycled, the other branch must make the captured
            // fields visible again.
            if (position == 0) {
                viewHolder.cityCount.setText("");
                viewHolder.areaName.setText(R.string.nv01s251);
                viewHolder.capturedLabel.setVisibility(View.GONE);
                viewHolder.capturedValue.setVisibility(View.GONE);
                ImageLoader.displayById(0, ImageCategory.area, viewHolder.areaIcon);
                return convertView;
            } else {
                // Row n shows cities[n - 1]. For example, position 2 shows the second city with
                // its count, its captured percent followed by a percent sign, and the name from
                // getMoveCityNameRes.
                AreaInfo areaInfo = cities.get(position - 1);
                viewHolder.cityCount.setText("" + areaInfo.cityCount);
                viewHolder.capturedValue.setText(areaInfo.capturedPercent + "%");
                viewHolder.areaName.setText(getMoveCityNameRes(areaInfo.areaId));
                viewHolder.capturedLabel.setVisibility(View.VISIBLE);
                viewHolder.capturedValue.setVisibility(View.VISIBLE);
                ImageLoader.displayById(areaInfo.areaId, ImageCategory.area, viewHolder.areaIcon);
                return convertView;
            }
        }

        @Override
        public int getCount() {
            // Adds one row for the fixed first entry, so three cities give a count of 4. A null
            // list gives 0 rows, so not even the fixed row is shown.
            if (cities != null) {
                return cities.size() + 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no AreaInfo behind it and returns null. Other positions are offset by
            // one, as in createSubView.
            if (position == 0) {
                return null;
            } else {
                return cities.get(position - 1);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            public TextView areaName;
            public ImageView areaIcon;
            public TextView cityCount;
            public TextView capturedLabel;
            public TextView capturedValue;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSwitchOut() {

    }

}
