/*
 * Window showing the officer stationed in city defense in its left pane and an army list in its
 * right pane. Building the left pane scans the officer list for an officer in state 11 and shows
 * it. hasOfficer then controls the outgoing button and the handover image through updateButtons.
 * onValue takes an officer chosen elsewhere and sends 11046 for it. A successful 11046 reply shows
 * that officer and goes back one window, a successful 11047 reply clears the display, and an 11027
 * reply opens an ActionMenu.
 */
package app.ui.expedition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.city.form.ArmySimpleAdapter;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerInfoRequest;
import app.command.officer.OfficerManager;
/**
 * 城防信息窗口
 */
public class CityDefenseWindow extends TwoPaneWindow implements
		CommandListener, ValueCallback {

	/**
	 * Indexed by star - 1, so star must be 1 to 5; for example, star 3 picks star_3.
	 */
	public static final int[] STAR_IMAGES = new int[] { R.drawable.star_1,
		R.drawable.star_2,
		R.drawable.star_3,
		R.drawable.star_4,
		R.drawable.star_5,
	};
	public TextView nameText;
	public ImageView starImage;
	public ImageView portraitImage;
	public TextView levelText;
	public TextView stateText;
	public TextView militaryText;
	public TextView logisticsText;
	public TextView knowledgeText;
	public ArmySimpleAdapter armyAdapter;
	/**
	 * officerId 0 together with hasOfficer false means no officer is shown; showOfficer and
	 * resetOfficer always set both.
	 */
	public long officerId;
	public boolean hasOfficer;
	public ImageView handoverImage;
	
	public Button outgoingButton;
	/**
	 * Set in onValue and shown only when the 11046 reply succeeds.
	 */
	public Officer selectedOfficer; 
	public CityDefenseWindow() {
		super(GameActivity.GAME_ACT, null, false);
		setTitleResource(R.string.defense_info);
	}
	
	@Override
	public View createInnerView() {
		View view = View.inflate(activity, R.layout.city_defense_bottom, null);
		Button button = (Button)view.findViewById(R.id.tactics_set_btn);
		button.setOnClickListener(new OpenPanelClickListener(this));
		outgoingButton = (Button)view.findViewById(R.id.tactics_outgoing_btn);
		outgoingButton.setOnClickListener(new ApplyClickListener(this));
		// updateButtons checks both views for null, so it works whichever of the inner and left
		// views is built first.
		updateButtons();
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
	}
	
	@Override
	public View createLeftView() {
		View leftview = View.inflate(activity, R.layout.city_defense_layout_left, null);
		nameText = (TextView)leftview.findViewById(R.id.mayor_name);
		starImage = (ImageView)leftview.findViewById(R.id.mayor_star);
		portraitImage = (ImageView)leftview.findViewById(R.id.mayor_image);
		levelText = (TextView)leftview.findViewById(R.id.mayor_lv);
		stateText = (TextView)leftview.findViewById(R.id.mayor_state);
		stateText.setVisibility(View.GONE);
		militaryText = (TextView)leftview.findViewById(R.id.mayor_military);
		logisticsText = (TextView)leftview.findViewById(R.id.mayor_logistics);
		knowledgeText = (TextView)leftview.findViewById(R.id.mayor_knowledge);
		handoverImage = (ImageView)leftview.findViewById(R.id.mayor_handover);
		portraitImage.setOnClickListener(new SubmitClickListener(this));
		handoverImage.setOnClickListener(new RetrySubmitClickListener(this));
		loadMayorOfficer();
		return leftview;
	}

	@Override
	public View createRightView() {
		View rightView = View.inflate(activity, R.layout.city_defense_layout_right, null);
		ViewGroup group = (ViewGroup)rightView.findViewById(R.id.army_list_layout);
		armyAdapter = new ArmySimpleAdapter(activity);
		// Each adapter row is inflated once and added directly to the group instead of being shown
		// through a list view.
		for (int i = 0; i < armyAdapter.getCount(); i++) {
			View view = armyAdapter.getView(i, null, null);
			group.addView(view);
		}
		return rightView;
	}
	/**
	 * 重置武将显示内容
	 */
	public final void resetOfficer() {
		hasOfficer = false;
		officerId = 0;
		// Shows the add-card image and placeholder text in place of officer data; buttons are not
		// updated here, so callers call updateButtons.
		portraitImage.setImageResource(R.drawable.button_selector_card_add);
		// 名称
		nameText.setText(R.string.S10895);
		levelText.setText("");
		// Resource id 0 clears the star image.
		starImage.setImageResource(0);
		militaryText.setText(activity.getString(R.string.S09955));
		knowledgeText.setText(activity.getString(R.string.S09955));
		logisticsText.setText(activity.getString(R.string.S09955));
	}
	/**
	 * 获取驻守武将
	 */
	public final void loadMayorOfficer() {
		OfficerManager request = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
		// 遍历武将列表，找到驻守武将
		for (int i = 0; i < request.officerCount; i++) {
			if (request.officers.get(i).state == 11) {
				showOfficer(request.officers.get(i));
				break;
			}
		}
		updateButtons();
	}
	/**
	 * 更新按钮
	 */
	public final void updateButtons() {
		if (outgoingButton != null) {
			outgoingButton.setEnabled(hasOfficer);
		}
		if (handoverImage != null) {
			handoverImage.setVisibility(hasOfficer ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	public void showOfficer(Officer officer) {
		hasOfficer = true;
		officerId = officer.id;
		ImageLoader.displayImage(officer.icon, ImageCategory.officer, portraitImage);
		
		nameText.setText(officer.name);
		levelText.setText(String.format(activity.getString(R.string.S10701), officer.level));
		// 更新属性
		int military = officer.military + officer.militaryAdd;
		int knowledge = officer.knowledge + officer.knowledgeAdd;
		int logistics = officer.logistics + officer.logisticsAdd;
		
		militaryText.setText(Integer.toString(military));
		logisticsText.setText(Integer.toString(logistics));
		knowledgeText.setText(Integer.toString(knowledge));
		starImage.setImageResource(STAR_IMAGES[officer.star - 1]);
		// Moves the star to the front of its parent's drawing order.
		starImage.bringToFront();
	}

	@Override
	public void onValue(Object value) {
		// The loading indicator is hidden at the end of onCmmandFinished once the 11046 reply
		// arrives, whatever its result.
		activity.showLoading();
		selectedOfficer = (Officer)value;
		OfficerInfoRequest request = (OfficerInfoRequest) GameProtocolUtil.getInstance().createProtocol(11046);
		request.setOfficerId(selectedOfficer.id);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 11046 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch(command.commandId) {
		case 11046:
			if (command.resultCode == 1) {
				if (selectedOfficer != null) {
					showOfficer(selectedOfficer);
				}
				// Returns the window manager to the previous window after the officer is assigned.
				activity.mGameWindowManager.goBack();
				updateButtons();
			}
			break;
		case 11047:
			if (command.resultCode == 1) {
				resetOfficer();
				updateButtons();
			}
			break;
		case 11027:
			// This window is passed as the ValueCallback, so the officer chosen in the menu comes
			// back through onValue.
			ActionMenu window = new ActionMenu(getTabHost(), this, true);
			activity.mGameWindowManager.showWindow(window);
			break;
		default:
			// Other command ids return before the loading indicator is hidden.
			return;
		}
		GameActivity.GAME_ACT.hidenLoading();
	}
	
	public static long getOfficerId(CityDefenseWindow window) {
		return window.officerId;
	}
	
}
