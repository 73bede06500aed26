/*
 * Shows a login screen whose middle area, loginContainer, holds one panel at a time. The panel is
 * chosen first from the stored login type in ConfigManager, then by the icon row, the
 * create-account link and the back button. Each show method hides the soft keyboard, sets the
 * title and top image, and swaps its panel into loginContainer. Login panels also record
 * selectedLoginType and expand the icon row through updateLoginTypeIcons. Register panels set
 * isRegisterMode, which makes onBackPressed consume back and reopen the login panel for
 * selectedLoginType. onCreateView must run before onInitView, which uses the views it looks up.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.account.login.AccountLoginPanel;
import com.baidu.platformsdk.account.login.AccountLoginView;
import com.baidu.platformsdk.account.login.BaiduPhoneLoginView;
import com.baidu.platformsdk.account.login.BridetraPhoneLoginView;
import com.baidu.platformsdk.account.login.PhoneRegisterView;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;

/**
 * Hosts one login or register panel at a time in loginContainer. selectedLoginType records the
 * login type shown (1 Bridetra, 2 91, 4 Bridetra phone), and the back button returns to it after a
 * register panel.
 */
public class AccountLoginController
	extends ViewController
{
	public ImageView backButton;

	public TextView titleText;

	public ImageView closeButton;

	public ImageView topImage;

	public LinearLayout loginContainer;

	public AccountLoginView baiduLogin;

	public AccountLoginPanel dkLogin;

	public BaiduPhoneLoginView thirdLogin;

	public BridetraPhoneLoginView login91;

	public PhoneRegisterView phoneRegister;

	public RegisterBridetraByUsernameNewViewController usernameRegister;

	/**
	 * Comma-separated list of enabled login type codes from ConfigManager, reread each time the
	 * icon row expands and matched with contains in updateLoginTypeIcons.
	 */
	public String loginTypes;

	/**
	 * True while a register panel is in loginContainer. The two register show methods set it, and
	 * the login show methods or the type 0 branch of onBackPressed clear it.
	 */
	public boolean isRegisterMode;

	public ImageView bdLoginIcon;

	public ImageView dkLoginIcon;
	public ImageView login91Icon;
	public ImageView phoneLoginIcon;
	public TextView changeLoginTypeText;
	public ImageView arrowImage;
	public LinearLayout arrowContainer;

	public LinearLayout otherLoginContainer;
	public TextView createAccountText;

	/**
	 * Whether the row of alternative login icons is expanded; the arrow flips it and the text link
	 * only sets it.
	 */
	public boolean loginTypeSwitched = false;

	/**
	 * 记录登录tab类型
	 */
	public int selectedLoginType = 0;

	public AccountLoginController(ViewControllerManager viewControllerManager)
	{
		super(viewControllerManager);
	}

	@Override
	public View onCreateView(Activity activity)
	{
		// Each child view is found by an id that ResourceHelper returns for a name string, and is
		// cached in a field for the show methods.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ResourceHelper.getLayoutId(activity,
			"bdp_view_controller_account_login_baidu"), null);

		backButton = (ImageView)view.findViewById(ResourceHelper.getId(activity,
			"imgBack"));
		titleText = (TextView)view.findViewById(ResourceHelper.getId(activity,
			"txtTitle"));
		topImage = (ImageView)view.findViewById(ResourceHelper.getId(activity,
			"img_top"));
		closeButton = (ImageView)view.findViewById(ResourceHelper.getId(activity,
			"imgClose"));
		loginContainer = (LinearLayout)view.findViewById(ResourceHelper
			.getId(activity, "linView"));

		//登录类型入口
		bdLoginIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "img_bd_Login"));
		dkLoginIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "img_dk_Login"));
		login91Icon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "img_91_Login"));
		phoneLoginIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "img_phone_Login"));
		changeLoginTypeText = (TextView) view.findViewById(ResourceHelper.getId(activity, "tv_change_login_type"));
		arrowImage = (ImageView) view.findViewById(ResourceHelper.getId(activity, "img_arrow"));
		arrowContainer = (LinearLayout) view.findViewById(ResourceHelper.getId(activity, "ll_img_arrow"));

		createAccountText = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtCreateAccount"));
		otherLoginContainer = (LinearLayout) view.findViewById(ResourceHelper.getId(activity, "ll_other_login"));

		return view;
	}

	@Override
	public void onInitView(Activity activity, View viewContent)
	{
		// All six panels are created once here, and the show methods only move their views in and
		// out of loginContainer.
		baiduLogin = new AccountLoginView(this, false);
		dkLogin = new AccountLoginPanel(this, false);
		thirdLogin = new BaiduPhoneLoginView(this, false);
		login91 = new BridetraPhoneLoginView(this, false);
		usernameRegister = new RegisterBridetraByUsernameNewViewController(this, false);
		phoneRegister = new PhoneRegisterView(this, false);

		// Starts empty, so a missing, 0 or unknown stored type leaves no panel shown.
		loginContainer.removeAllViews();

		///判断上次记录/默认，显示哪个Tab
		String logType = ConfigManager.getInstance().getLoginType();
		// A stored value such as "2" sets selectedLoginType to 2 and opens the 91 panel; a
		// non-numeric value makes Integer.parseInt throw NumberFormatException. The show calls
		// expand the icon row, but the updateLoginTypeIcons(false, ...) call further down
		// collapses it again.
		if (!TextUtils.isEmpty(logType)){
			selectedLoginType = Integer.parseInt(logType);
			switch (selectedLoginType){
				//bd login
				case 0:
					break;
				case 1:
					showDkLogin();
					break;
				case 2:
					show91Login();
					break;
				case 3:
					showPhoneLoginEntry();
					break;
				case 4:
					showDkPhoneLogin();
					break;
				default:
					break;
			}
		}

		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The analytics tag is sent before onBackPressed, so it is recorded even when back
				// does nothing.
				TagRecorder.onTag(getContext(), EventCodes.getTag(95));
				onBackPressed();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TagRecorder.onTag(getContext(), EventCodes.getTag(96));
				finishActivityFromController();
			}
		});

		bdLoginIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dkLoginIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getActivity(), EventCodes.getTag(5));
				onDkLoginClick(AccountLoginController.this);
			}
		});
		login91Icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getActivity(), EventCodes.getTag(4));
				onLogin91Click(AccountLoginController.this);
			}
		});
		phoneLoginIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempType = ConfigManager.getInstance().getLoginTypes();
				// The first "3" or "4" in the configured list decides which phone panel opens. For
				// example, "4,3" opens the Bridetra phone login.
				String[] strArray =tempType.split(",");
				if (strArray != null && strArray.length > 0){
					for(int i=0; i<strArray.length;i++){
						if (strArray[i].equals("3")){
							onPhoneLoginTypeClick(AccountLoginController.this);
							break;
						}else if (strArray[i].equals("4")){
							onDkPhoneLoginClick(AccountLoginController.this);
							break;
						}
					}
				}

			}
		});
		// Starts with the icon row collapsed, whatever the show call above did to it.
		updateLoginTypeIcons(false, selectedLoginType);

		changeLoginTypeText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_other_login"));
		changeLoginTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//显示状态
				updateLoginTypeIcons(true,selectedLoginType);
			}
		});
		arrowContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The arrow toggles between expanded and collapsed, while the text link above can
				// only expand.
				updateLoginTypeIcons(!loginTypeSwitched,selectedLoginType);
			}
		});

		setupCreateAccountLink();
	}
	/**
	 * Expanded shows each icon whose type code appears in loginTypes, except the icon for curType,
	 * hides the text link and turns the arrow left. The phone icon stands for both 3 and 4.
	 * Collapsed shows the text, turns the arrow right and hides all four icons. Example:
	 * loginTypes "1,2,4" with curType 1 shows the 91 and phone icons only. contains is a substring
	 * test on the whole string.
	 */
	private void updateLoginTypeIcons(boolean isVisibility, int curType) {
		loginTypeSwitched = isVisibility;

		if (loginTypeSwitched){
			changeLoginTypeText.setVisibility(View.GONE);
			arrowImage.setImageResource(ResourceHelper.getDrawableId(getContext(),"bdp_icon_login_arrow_left"));
			//显示其他可用的登录图标
			loginTypes = ConfigManager.getInstance().getLoginTypes();

			if (bdLoginIcon != null){
				if (curType != 0){
					if (loginTypes.contains(String.valueOf(0))){
						bdLoginIcon.setVisibility(View.VISIBLE);
					}else {
						bdLoginIcon.setVisibility(View.GONE);
					}
				}else
					bdLoginIcon.setVisibility(View.GONE);
			}
			if (dkLoginIcon != null){
				if (curType != 1){
					if (loginTypes.contains(String.valueOf(1))){
						dkLoginIcon.setVisibility(View.VISIBLE);
					}else {
						dkLoginIcon.setVisibility(View.GONE);
					}
				}else
					dkLoginIcon.setVisibility(View.GONE);
			}
			if (login91Icon != null){
				if (curType != 2){
					if (loginTypes.contains(String.valueOf(2))){
						login91Icon.setVisibility(View.VISIBLE);
					}else {
						login91Icon.setVisibility(View.GONE);
					}
				}else
					login91Icon.setVisibility(View.GONE);
			}
			if (phoneLoginIcon != null){
				if (curType != 3 && curType !=4){
					if (loginTypes.contains(String.valueOf(3))||loginTypes.contains(String.valueOf(4))){
						phoneLoginIcon.setVisibility(View.VISIBLE);
					}else {
						phoneLoginIcon.setVisibility(View.GONE);
					}
				}else
					phoneLoginIcon.setVisibility(View.GONE);
			}
		}else {
			changeLoginTypeText.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(ResourceHelper.getDrawableId(getActivity(),"bdp_icon_login_arrow_right"));
			//隐藏所有登录图标
			if (bdLoginIcon != null)
				bdLoginIcon.setVisibility(View.GONE);
			if (dkLoginIcon != null)
				dkLoginIcon.setVisibility(View.GONE);
			if (login91Icon != null)
				login91Icon.setVisibility(View.GONE);
			if (phoneLoginIcon != null)
				phoneLoginIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * True while the create-account link's next click opens the register panel of the configured
	 * register type; each click flips it, and onBackPressed sets it back to true.
	 */
	public boolean fastPlayMode = true;
	/**
	 * The link alternates between two actions. The first click opens the panel chosen by
	 * applyRegisterType and relabels the link. The second click relabels the link by register type
	 * and opens the username register panel whatever that type is.
	 */
	private void setupCreateAccountLink() {
		//设置创建账号按钮文字
		createAccountText.setText(ResourceHelper
				.getStringId(getActivity(), "bdp_account_username_register"));
		//监听创建允许按钮点击事件
		createAccountText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示创建账号
				if (fastPlayMode) {
					fastPlayMode = !fastPlayMode;
					//更新创建账号面板
					applyRegisterType();
					createAccountText.setText(ResourceHelper.getStringId(getActivity(), "bdp_account_reg_user_name"));

				}else {
					fastPlayMode = !fastPlayMode;
					// Register type 1 or 2 picks its own label; 0, empty or other values keep the
					// current label, and a non-numeric value throws NumberFormatException.
					String regType = ConfigManager.getInstance().getRegisterType();
					if (!TextUtils.isEmpty(regType)){
						switch (Integer.parseInt(regType)){
							case 0:
								break;
							case 1:
								createAccountText.setText(ResourceHelper.getStringId(getActivity(),"bdp_account_reg_user_use_bd"));
								break;
							case 2:
								createAccountText.setText(ResourceHelper.getStringId(getActivity(),"bdp_account_reg_user_use_dkphone"));
								break;
							default:
								break;
						}
					}

					onUsernameRegisterClick(AccountLoginController.this);
				}
			}
		});
	}

	/**
	 * Register type 0 opens username registration and 2 opens phone registration. For 1, empty or
	 * other values the current panel and isRegisterMode stay as they are.
	 */
	public void applyRegisterType(){
		String regType = ConfigManager.getInstance().getRegisterType();
		if (!TextUtils.isEmpty(regType)){
			switch (Integer.parseInt(regType)){
				case 0:
					//显示多酷用户名注册;
					showDkUsernameRegister();
					break;
				case 1:
					break;
				case 2:
					//显示多酷手机注册;
					showDkPhoneRegister();
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onResume(boolean resultOp, Bundle param)
	{
		// Re-lays out through the inherited onScreenOrientationChanged only when resultOp is true.
		if (resultOp)
			onScreenOrientationChanged();
	}

	/**
	 * Puts the AccountLoginView panel under the 91 title and image, records type 2 and leaves the
	 * icon row expanded without the 91 icon.
	 */
	private void show91Login()
	{
		//隐藏键盘
		getViewControllerManager().hideSoftInput();

		isRegisterMode = false;

		titleText.setText(ResourceHelper.getStringId(getContext(),
			"bdp_account_login_title_91"));
		topImage.setImageResource(ResourceHelper.getDrawableId(getContext(),
			"bdp_icon_91"));
		// A login panel has no earlier panel to return to, so the back arrow is hidden, and
		// onBackPressed returns false once isRegisterMode is false.
		backButton.setVisibility(View.INVISIBLE);

		// removeAllViews detaches the previous panel first, so the container keeps one child and a
		// panel view can be added again later.
		loginContainer.removeAllViews();
		loginContainer.addView(baiduLogin.getView());

		// Set before updateLoginTypeIcons so the icon for this type is left out of the expanded
		// row.
		selectedLoginType = 2;
		updateLoginTypeIcons(true, selectedLoginType);
		ActionLogger.getInstance((Context) getActivity()).log("login_91");
	}
	/**
	 * Same steps as show91Login, with the AccountLoginPanel root view, the Bridetra title and type
	 * 1.
	 */
	private void showDkLogin()
	{
		//隐藏键盘
		getViewControllerManager().hideSoftInput();

		isRegisterMode = false;

		titleText.setText(ResourceHelper.getStringId(getContext(),
			"bdp_account_login_title_dk"));
		topImage.setImageResource(ResourceHelper.getDrawableId(getContext(),
			"bdp_icon_bridetra"));
		backButton.setVisibility(View.INVISIBLE);

		loginContainer.removeAllViews();
		loginContainer.addView(dkLogin.getRootView());
		selectedLoginType = 1;
		updateLoginTypeIcons(true,selectedLoginType);
		ActionLogger.getInstance((Context) getActivity()).log("login_bridetra");
	}

	/**
	 * Both phone entries open the Bridetra phone panel, so a stored type of 3 becomes 4 here.
	 */
	private void showPhoneLoginEntry(){
		showDkPhoneLogin();
	}

	/**
	 * Shows the BridetraPhoneLoginView held in login91 and records type 4, so returning from a
	 * register panel reopens this panel.
	 */
	private void showDkPhoneLogin(){
		//隐藏键盘
		getViewControllerManager().hideSoftInput();

		isRegisterMode = false;

		titleText.setText(ResourceHelper.getStringId(getContext(),
			"bdp_account_login_by_phone_dk"));
		topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
		backButton.setVisibility(View.INVISIBLE);

		loginContainer.removeAllViews();
		loginContainer.addView(login91.getView());

		selectedLoginType = 4;
		updateLoginTypeIcons(true,selectedLoginType);
		ActionLogger.getInstance((Context) getActivity()).log("login_duokuphone");
	}

	/**
	 * selectedLoginType is not changed here, so back can return to the last login panel. The back
	 * arrow is shown, and close and the other-login area are hidden until onBackPressed restores
	 * them.
	 */
	private void showDkPhoneRegister(){
		//隐藏键盘
		getViewControllerManager().hideSoftInput();

		isRegisterMode = true;

		titleText.setText(ResourceHelper.getStringId(getContext(),
				"bdp_account_reg_by_phone_dk"));
		topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
		backButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.INVISIBLE);
		otherLoginContainer.setVisibility(View.INVISIBLE);

		loginContainer.removeAllViews();
		loginContainer.addView(phoneRegister.getView());

		ActionLogger.getInstance((Context) getActivity()).log("register_duokuphone");
	}

	/**
	 * Same steps as showDkPhoneRegister, with the username register panel and its own title.
	 */
	private void showDkUsernameRegister(){
		//隐藏键盘
		getViewControllerManager().hideSoftInput();

		isRegisterMode = true;

		titleText.setText(ResourceHelper.getStringId(getContext(),
			"bdp_account_reg_by_username_dk"));
		topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
		backButton.setVisibility(View.VISIBLE);
		otherLoginContainer.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);

		loginContainer.removeAllViews();
		loginContainer.addView(usernameRegister.getView());

		ActionLogger.getInstance((Context) getActivity()).log("register_bridetra ");
	}

	/**
	 * Consumes the press only in register mode. It resets the create-account link to its first
	 * state, restores the close button and other-login area, and reopens the login panel for
	 * selectedLoginType, whose show method clears isRegisterMode. Otherwise it returns false,
	 * leaving back to the caller.
	 */
	@Override
	public boolean onBackPressed()
	{
		if (isRegisterMode){
			if (createAccountText != null) {
				fastPlayMode = true;
				createAccountText.setText(ResourceHelper.getStringId(getActivity(), "bdp_account_fast_play"));
			}
			if (otherLoginContainer != null) {
				otherLoginContainer.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
			}
			// Type 0 has no login panel, so the register panel is removed and the container left empty.
			switch (selectedLoginType){
				case 0:
					isRegisterMode = false;
					backButton.setVisibility(View.INVISIBLE);
					loginContainer.removeAllViews();
					break;
				case 1:
					showDkLogin();
					break;
				case 2:
					show91Login();
					break;
				case 3:
					showPhoneLoginEntry();
					break;
				case 4:
					showDkPhoneLogin();
					break;
				default:
					break;
			}
			return true;
		}else
			return false;
	}

	/**
	 * Static entry points used by the click listeners and the create-account link; each forwards
	 * to the matching private show method on the given controller.
	 */
	public static void onDkLoginClick(AccountLoginController manager)
	{
		manager.showDkLogin();
	}

	public static void onLogin91Click(AccountLoginController manager)
	{
		manager.show91Login();
	}

	public static void onPhoneLoginTypeClick(AccountLoginController manager)
	{
		manager.showPhoneLoginEntry();
	}

	public static void onDkPhoneLoginClick(AccountLoginController manager){
		manager.showDkPhoneLogin();
	}

	public static void onUsernameRegisterClick(AccountLoginController manager){
		manager.showDkUsernameRegister();
	}
}
