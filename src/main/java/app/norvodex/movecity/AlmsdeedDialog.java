/*
 * Builds a two-pane window that shows two values, morale and grievance, read from the object
 * GameProtocolUtil returns for protocol 2027, plus a gold cost taken from ResourceProducer value
 * 5, with a bottom button wired to MoveCityQuickListener. The two labels are created in
 * createRightView and rewritten by onRefresh, which onShow calls, so the right pane must exist
 * before the window is shown or refreshed. The cityInfo field is set through the static setter and
 * handed to a MessageHandler by applyTo.
 */
package app.norvodex.movecity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.message.ResourceProducer;
import app.army.data.CityInfo;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.command.GameProtocolUtil;
import app.command.city.CityStatus;

/**
 * 施舍对话框
 */
public class AlmsdeedDialog extends TwoPaneWindow implements MarkerType {
    
    /**
     * City handed to a MessageHandler by applyTo; it stays null until setCityInfo stores one.
     */
    public CityInfo cityInfo;
    /**
     * 当前民心
     */
    public TextView moraleText;
    
    /**
     * 当前民怨
     */
    public TextView discontentText;
    
    public AlmsdeedDialog(BaseWindow parentWindow) {
        super(GameActivity.GAME_ACT, parentWindow);
        setTitleResource(R.string.S10509);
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
    public void onRefresh() {
        // The protocol object is fetched again on every refresh, so the labels show whatever it
        // holds at that moment; if createRightView has not run yet, moraleText is null and this
        // throws NullPointerException.
        CityStatus status = (CityStatus)GameProtocolUtil.getInstance().createProtocol(2027);
        moraleText.setText("" + status.morale);
        discontentText.setText("" + status.grievance);
    }
    
    @Override
    public void onShow() {
        onRefresh();
    }
    
    @Override
    public View createInnerView() {
        RelativeLayout viewRoot = (RelativeLayout)View.inflate(activity, R.layout.population_charity_bottom, null);
        Button button = (Button)viewRoot.findViewById(R.id.population_gather_button);
        // The listener gets this dialog instance itself rather than a copy of its fields.
        button.setOnClickListener(new MoveCityQuickListener(this));
        return viewRoot;
    }
    
    @Override
    public View createLeftView() {
        return View.inflate(activity, R.layout.almsdeed_left_layout, null);
    }
    
    @Override
    public View createRightView() {
        CityStatus status = (CityStatus)GameProtocolUtil.getInstance().createProtocol(2027);
        
        View viewRoot = View.inflate(activity, R.layout.almsdeed_right_layout, null);
        moraleText = (TextView)viewRoot.findViewById(R.id.txt_cur_morale);
        moraleText.setText("" + status.morale);
        discontentText = (TextView)viewRoot.findViewById(R.id.txt_cur_discontent);
        discontentText.setText("" + status.grievance);
        
        TextView costGold = (TextView)viewRoot.findViewById(R.id.txt_cost_gold);
        ResourceProducer resourceProducer = ResourceProducer.getInstance();
        costGold.setText("" + resourceProducer.getValue(5));
        return viewRoot;
    }
    
    public void applyTo(MessageHandler messageHandler) {
        messageHandler.handle(cityInfo);
    }
    
    /**
     * Returns the value it stored, so a caller can assign and use the city in one expression.
     */
    public static CityInfo setCityInfo(AlmsdeedDialog almsdeedDialog, CityInfo data) {
        almsdeedDialog.cityInfo = data;
        return data;
    }
    
    public static CityInfo getCityInfo(AlmsdeedDialog almsdeedDialog) {
        return almsdeedDialog.cityInfo;
    }
    
}
