/*
 * Builds the rename window: the left pane shows the current city name and the player's city icon,
 * the right pane holds the name input, a confirm button and a random-name button. When the
 * protocol 6 config sets useRandomName or lockedName to 1, the input becomes non-focusable with no
 * input type, the random button is shown, and a 2028 request is sent at once so
 * RenameResultCallback can fill in a name. The static accessors let the listeners and callbacks of
 * this package reach the fields, and cityId is cached by refreshCurrentName for the confirm
 * listener.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.SceneMarker;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.system.DefenseRatioConfig;
import app.command.player.PlayerData;

/**
 * 重命名对话框
 */
public class CityRenameDialog extends TwoPaneWindow implements SceneMarker {
    
    public TextView currentNameView;
    public EditText nameInput;
    public ImageButton randomButton;
    
    /**
     * Written only by refreshCurrentName; if no listed city matches AppConfig.cityId it keeps its
     * old value, 0 at first, and that is what the confirm listener submits.
     */
    public long cityId;
    
    public CityRenameDialog(BaseWindow parentWindow) {
        super(GameActivity.GAME_ACT, parentWindow);
        setTitleResource(R.string.S10552);
    }
    
    @Override
    public void onClose() {
    }
    
    @Override
    public void onHide() {
    }
    
    @Override
    public void onSwitchOut() {
    }
    
    @Override
    public void onShow() {
    }
    
    @Override
    public void onRefresh() {
        // 更新到服务器名称，并且清空已经输入了的名字
        refreshCurrentName();
    }
    
    @Override
    public View createInnerView() {
        return null;
    }
    
    @Override
    public View createLeftView() {
        PlayerData data = (PlayerData)GameProtocolUtil.getInstance().createProtocol(1005);
        // 城市名称编辑
        View viewRoot = View.inflate(activity, R.layout.change_cityname_layout_left, null);
        currentNameView = (TextView)viewRoot.findViewById(R.id.txt_cur_cityname);
        // If the right pane has not been built yet, nameInput is null and the clearing step inside
        // refreshCurrentName is skipped.
        refreshCurrentName();
        ImageView logo = (ImageView)viewRoot.findViewById(R.id.city_icon); // 左边图标
        // A non-null return is set on the icon at once; CityIconCallback sets any bitmap it is
        // handed later.
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(data.cityIconUrl, ImageCategory.cityicon, new CityIconCallback(this, logo));
        if(null != bitmap) {
            logo.setImageBitmap(bitmap);
        }
        
        return viewRoot;
    }
    
    @Override
    public View createRightView() {
        View rootView = View.inflate(activity, R.layout.change_cityname_layout_right, null);
        nameInput = (EditText)rootView.findViewById(R.id.edt_new_name);
        DefenseRatioConfig cityData = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
        // Typing is allowed only when both flags are 0; in any other case the field is read-only
        // and its text is set from code.
        if(cityData.useRandomName == 0 && cityData.lockedName == 0) {
            nameInput.setFocusable(true);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            nameInput.setSingleLine(true);
        } else {
            nameInput.setFocusable(false);
            nameInput.setInputType(InputType.TYPE_NULL);
            nameInput.setHint("");
        }
        
        ImageButton submitButton = (ImageButton)rootView.findViewById(R.id.button_confirm);
        submitButton.setOnClickListener(new CityRenameClickListener(this, cityData));
        
        nameInput.addTextChangedListener(new NameTextWatcher(this, submitButton));
        
        randomButton = (ImageButton)rootView.findViewById(R.id.btn_random);
        if(cityData.useRandomName == 1 || cityData.lockedName == 1) {
            randomButton.setVisibility(View.VISIBLE);
            // This request goes out as soon as the pane is built; RenameResultCallback re-enables
            // the random button on any result and fills in the name on result code 1.
            GameProtocolUtil.getInstance().sendRequest(new RenameResultCallback(this), new int[] {2028});
            // 随机城市名监听
            randomButton.setOnClickListener(new RandomNameClickListener(this));
        }
        return rootView;
    }
    
    /**
     * 更新当前城市名称
     */
    public final void refreshCurrentName() {
        CityInfo cityInfo = (CityInfo)GameProtocolUtil.getInstance().createProtocol(2001);
        // Scans only the first cityCount entries of the cities list from protocol 2001.
        for(int index = 0; index < cityInfo.cityCount; index++) {
            // The current city is the one whose id equals AppConfig.cityId. The first match
            // wins.
            if(AppConfig.cityId == cityInfo.cities.get(index).id) {
                currentNameView.setText(cityInfo.cities.get(index).name);
                cityId = cityInfo.cities.get(index).id; // 缓存当前城市id，提交可直接使用
                break;
            }
        }
        // Each refresh drops any name typed or received before and takes focus off the field.
        if(null != nameInput) {
            nameInput.setText("");
            nameInput.clearFocus();
        }
    }
    
    public static long getCityId(CityRenameDialog dialog) {
        return dialog.cityId;
    }
    
    public static EditText getNameInput(CityRenameDialog dialog) {
        return dialog.nameInput;
    }
    
    public static ImageButton getRandomButton(CityRenameDialog dialog) {
        return dialog.randomButton;
    }
    
    public static GameActivity getActivity(CityRenameDialog dialog) {
        return dialog.activity;
    }
    
}
