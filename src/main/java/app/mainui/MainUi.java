/*
 * Builds and switches the main game screen UI, kept in one lazily created instance.
 * initUiContainer finds the root container, then initViews inflates the main layout into it, wires
 * each widget and registers this instance as listener for several server pushes and replies. The
 * scene methods (hideAllViews, showCityScene, showMapScene, restoreScene, showAltScene) each apply
 * one fixed visibility pattern and dereference widgets without null checks, so they need initViews
 * to have run. The int *Visibility fields remember whether each entrance should appear, so
 * restoreScene and showAltScene can bring entrances back after another scene hid them. Server
 * results arrive in onCmmandFinished, which updates those fields and widgets, opens windows or
 * chains further requests through GameProtocolUtil.
 */
package app.mainui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.fightshow.FightBulletin;
import com.belleria.war2victory.game.ui.fightshow.FightShowIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.ToolBarIcon;
import com.belleria.war2victory.layout.view.AnimToast;
import com.belleria.war2victory.layout.view.MapSceneButton;
import com.belleria.war2victory.layout.view.SimpleAnimMenu;
import com.belleria.war2victorylib.R;

import app.game.ui.NewbieTaskView;
import app.game.ui.ServerTimeView;
import alert.AlertManager;
import app.chat.ui2.MiniMessageBar;
import app.city.form.CityCardView;
import city.building.ui.CityCountdownController;
import ui.mainui.scene.CommanderHeaderPanel;
import ui.mainui.scene.SceneSwitchPanel;
import ui.mainui.toolbar.ToolBarMenuController;
import game.client.core.ui.window.mission.TaskTipBar;
import ui.resourcebar.ResourceBarView;
import app.union.ui.UnionWarPanel;
import app.wheel.TriggerTab;
import app.wheel.WheelPanel;
import app.ui.window.TabWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.ClaimResult;
import app.command.player.Protocol1032;
import app.command.trade.PurchaseInfo;
import app.command.player.PlayerInfo;
import app.command.trade.PurchaseListResult;
import app.command.player.UnionWarEntry;
import app.command.push.ActivityGiftListener;
import app.command.push.ChatSyncListener;
import app.command.push.OnlineCheckListener;
import app.command.push.ServerTimeListener;
import app.command.push.UnionWarListener;
import app.command.activity.ActionResult;
import app.command.union.ActionRequest;
import app.command.union.RankConfig;
import app.command.union.TorvaNorRankEntry;
import app.command.activity.TaskItem;
import app.command.activity.TaskListData;
import app.chat.ui.ChatMessage;
import game.guide.GuideManager;
import game.guide.GuideRunner;
import app.game.message.StatusManager;
import app.ui.anim.HelpButton;
import app.ui.anim.MenuButtonAnimator;
import app.ui.anim.SlideButtonController;
import app.ui.util.UiHelper;

import java.util.ArrayList;

/**
 * 主界面ui组件的管理 getInstance()-获取实例 initViews()-初始化ui组件 hideAllViews()-隐藏掉所有ui组件
 * hideMainView()-隐藏角色主ui hideChatView()-隐藏聊天界面 hideMenuView()-隐藏菜单按钮
 *
 * showMainView()-显示战场 showCityView()-显示城市界面 showTaskTip()-显示任务界面 setChatVisible()-显示聊天界面
 * setMenuVisible()-显示菜单按钮
 */
public class MainUi implements CommandListener{

	/** 主ui组件实例 */
	public static MainUi instance;

	/***************************************************************************
	 ******************************** 主界面组件********************************
	 **************************************************************************/
	/** 主ui容器 **/
	public FrameLayout uiLayoutContainer;
	/** 主视图 **/
	public View mainView;
	/** 主菜单 */
	public ToolBarMenuController mainMenu;
	/** 活动按钮 **/
	public MenuButtonAnimator activitiesIcon;
	/** 帮助按钮 **/
	public HelpButton allianceHelpIcon;
	/** 坐标按钮 **/
	public MapSceneButton mapPositionButton;	
	/** 时间显示 */
	public ServerTimeView serverTimeView;
	/** 城市view **/
	public CityCardView cityView;
	/** 状态bar **/
	public CommanderHeaderPanel sceneChangeBar;
	/** 聊天显示 */
	public MiniMessageBar chatView;
	/** 场景切换按钮 */
	public SceneSwitchPanel changeSceneView;
	/** 返回城市按钮 */
	public ImageButton backCityButton;
	/** 战场布局 */
	public RelativeLayout battlefieldLayout;
	/** 战场布局容器 */
	public FrameLayout battlefieldContainer;
	/** 战斗资源条 **/
	public ResourceBarView battlefieldView;
	/** 礼包按钮 **/
	public View giftIcon;
	/** 引导 */
	public NewbieTaskView taskTipView;
	/** 内测任务tip **/
	public TaskTipBar chatTipView;
	/** 战况播报 */
	public FightShowIcon fightShowIcon;
	/** 公告 */
	public FightBulletin fightBulletin;
	/** 玩家buff按钮 */
	public SlideButtonController buffIcon;
	/** 军团入口 */
	public ImageView unionWarButton;
	/** 活动入口 */
	public RelativeLayout entranceButton;
	/**
	 * Remembered visibility of the union war entrance, written by updateUnionWarEntrance and the
	 * 26009 case; restoreScene and showAltScene apply it, while hideAllViews, showCityScene and
	 * showMapScene force the entrance GONE without changing this field.
	 */
	public int unionWarEntranceVisibility = View.GONE;
	/** 当日在线入口 */
	public RelativeLayout onlineCheckLayout;
	/**
	 * Also the guard in initViews that decides whether the online entrance views are looked up.
	 */
	public ImageView onlineCheckButton;
	/**
	 * setServerTime writes this countdown only while its layout is visible.
	 */
	public TextView onlineCheckTime;
	/**
	 * initViews resets this to GONE and only the 26015 case sets it VISIBLE.
	 */
	public int onlineCheckVisibility = View.GONE;
	/** 当日在线入口(地图场景) */
	public RelativeLayout onlineCheckLayoutInMapScene;
	public ImageView onlineCheckButtonInMapScene;
	public TextView onlineCheckTimeInMapScene;
	/**
	 * Set VISIBLE together with onlineCheckVisibility by the 26015 case; showMapScene is the only
	 * scene method that applies it, and the others hide the map-scene copy outright.
	 */
	public int onlineCheckInMapSceneVisibility = View.GONE;
	/** 触发礼入口 */
	public RelativeLayout triggerGiftLayout;
	public ImageView triggerIcon;
	public TextView triggerTime;
	/**
	 * VISIBLE after a 1035 reply with a positive count and GONE after one with zero, whatever the
	 * current scene; restoreScene and showAltScene apply it.
	 */
	public int triggerGiftVisibility = View.GONE;
	/**
	 * Set when a requested trigger gift window could not open because of the scene type, another
	 * window, an alert, a guide or the loading screen; cleared when the window does open.
	 */
	public boolean loadingFlag = false;
	/** 活动礼入口 */
	public RelativeLayout activityGiftLayout;
	public ImageView activityGiftButton;
	public TextView activityGiftTime;
	/**
	 * Starts GONE in initViews and becomes VISIBLE only through a 1036 reply with a positive
	 * count.
	 */
	public int activityGiftVisibility = View.GONE;
	/** 转盘入口 */
	public RelativeLayout wheelLayout;
	public ImageView wheelIcon;
	/**
	 * Set to GONE when a 22001 result is inactive or a 22029 reply fails.
	 */
	public int wheelVisibility = View.GONE;
	/***************************************************************************
	 ******************************** 普通toast函数********************************
	 **************************************************************************/
	/** 提示toast ***/
	public AnimToast animToast;
	
	
	/**
	 * 构造函数
	 */
	public MainUi() {
		// animToast comes from the activity layout rather than from mainView, so it exists before
		// initViews; onCmmandFinished uses it for server messages.
		if (animToast == null) {
			animToast = (AnimToast) GameActivity.GAME_ACT.findViewById(R.id.anim_toast);
		}
	}

	/**
	 * 获取主ui组件实例
	 *
	 * @return 返回ui组件实例
	 */
	public static MainUi getInstance() {
		/** 创建实例 */
		if (instance == null) {
			// Creation is not synchronized, and the constructor reads GameActivity.GAME_ACT, so
			// that activity must exist and hold its content view before the first call or
			// animToast stays null.
			instance = new MainUi();
		}

		/** 返回实例 */
		return instance;
	}

	/**
	 * 刷新并显示服务器时间
	 */
	public void hideServerTime() {
		// Refreshes the shown time first and then makes the view visible; nothing happens before
		// initViews has found the severtime text view.
		if (serverTimeView != null) {
			serverTimeView.refreshServerTime();
			serverTimeView.setVisible(true);
		}
	}

	/**
	 * 显示到聊天界面
	 */
	public void setChatVisible() {
		// hideChatView uses GONE, so the chat bar takes no layout space while hidden and this
		// brings it back.
		if (chatView != null) {
			chatView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 任务提示界面调用show
	 */
	public void hideTaskTip() {
		// Calls show on the tip view; handleUnionWarTasks calls this each time the task list is
		// non-empty.
		if (taskTipView != null) {
			taskTipView.show();
		}
	}

	/**
	 * 显示菜单按钮
	 */
	public void setMenuVisible() {
		if (mainMenu != null) {
			mainMenu.setMenuVisible(true);
		}
	}

	/**
	 * 在UI线程刷新转盘布局
	 */
	public void refreshWheelLayout() {
		if (wheelLayout != null) {
			// Posts only once initViews has found the wheel layout; the task runs later on the UI
			// thread, so this can be called from any thread.
			GameActivity.GAME_ACT.runOnUiThread(new SceneVisibilityTask(this));
		}
	}

	/**
	 * 刷新城市信息
	 */
	public void stopCityAnim() {
		// Only refreshes the city card; stopAllAnimations makes the same call.
		if (cityView != null) {
			cityView.updateCityInfo();
		}
	}

	/**
	 * 刷新主ui各组件
	 */
	public void stopAllAnimations() {
		/** 刷新服务器时间 */
		if (serverTimeView != null) {
			// Each refresh is skipped while its widget is still null, so before initViews only the
			// task handling at the end does anything.
			serverTimeView.refreshServerTime();
		}

		/** 刷新城市信息 */
		if (cityView != null) {
			cityView.updateCityInfo();
		}

		/** 聊天显示 */
		if (chatView != null) {
			chatView.showLatest();
		}

		/** 状态bar */
		if (sceneChangeBar != null) {
			sceneChangeBar.refreshIcons();
		}

		// Re-evaluates the guide and task tip from the task list after the widget refreshes.
		handleUnionWarTasks();
	}

	/**
	 * 处理任务列表（任务提示及新手指引）
	 */
	public final void handleUnionWarTasks() {
		// The task list comes from the object GameProtocolUtil returns for 10006; its tasks list
		// may be null, which both checks below handle.
		TaskListData task = (TaskListData) GameProtocolUtil.getInstance().createProtocol(10006);
		ArrayList<TaskItem> tasks = task.tasks;
		// With a unionId of 0 from the 1017 object and a non-empty task list, guide step 28 is
		// started; if a guide is then running, the method returns so the tip is neither shown nor
		// removed during the guide.
		if (((PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017)).unionId == 0L && tasks != null && tasks.size() != 0) {
			GuideRunner.getInstance().startStep(GuideManager.getInstance().createStep(28), true);
			if (GuideRunner.isGuiding()) {
				return;
			}
		}
		// Non-empty list: shows the tip, flashes it once per type-1 task and hands every non-null
		// item to GuideManager. Example: task types [1, 2, 1] call showTaskTip twice and
		// handleEvent three times. Null or empty list: the tip view is released.
		if (tasks != null && tasks.size() > 0) {
			hideTaskTip();
			ArrayList<TaskItem> items = task.tasks;
			int count = items.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					TaskItem o = items.get(i);
					if (o.type == 1) {
						showTaskTip();
					}
					if (o != null) {
						GuideManager.getInstance().handleEvent(o);
					}
				}
			}
		} else {
			// After this taskTipView is null, so the tip methods do nothing until initViews
			// creates a new tip view.
			removeTaskTip();
		}
	}

	/**
	 * 聊天界面重置
	 */
	public void resetChat() {
		/** 聊天ui重置 */
		if (chatView != null) {
			chatView.clear();
		}
	}

	/**
	 * 设置当日在线倒计时显示
	 *
	 * @param time 剩余时间
	 */
	public void setServerTime(long time) {
		// Only a countdown whose layout is visible is updated, so a hidden copy keeps its old text
		// until it is shown and ticked again; each check reads the layout that initViews assigns
		// together with its text view.
		if (onlineCheckTime != null && onlineCheckLayout.getVisibility() == View.VISIBLE) {
			onlineCheckTime.setText(UiHelper.formatDurationCompact(time));
		}
		if (onlineCheckTimeInMapScene != null && onlineCheckLayoutInMapScene.getVisibility() == View.VISIBLE) {
			onlineCheckTimeInMapScene.setText(UiHelper.formatDurationCompact(time));
		}
	}

	/**
	 * 添加图标
	 *
	 * @param icon 图标管理类
	 */
	public void addToolBarIcon(ToolBarIcon icon) {
		// No null check, so this may only be called once initViews has created mainMenu.
		mainMenu.addIcon(icon);
	}

	/**
	 * 主ui聊天界面设置
	 *
	 * @param msg 聊天信息
	 */
	public void showChatMessage(ChatMessage msg) {
		if (chatView != null) {
			chatView.addMessage(msg);
		}
	}

	/**
	 * 军团战信息更新
	 *
	 * @param config 军团战状态
	 */
	public void updateUnionWarEntrance(RankConfig config) {
		// In mode 1 the state and time come from the first entry, so entries must be non-empty;
		// any other mode uses the config's own state and remainingMillis.
		byte status = -1;
		long time = 0;
		if (config.mode == 1) {
			TorvaNorRankEntry box = config.entries.get(0);
			status = box.status;
			time = box.remainingTime;
		} else {
			status = config.state;
			time = config.remainingMillis;
		}
		// 0 and 1 show the entrance with different images; 2 shows it only while the time is
		// within a day, otherwise it falls through to the hiding branch; 3 and -1 hide it; any
		// other value changes nothing. Example: status 2 with time 90,000,000 exceeds 86,400,000,
		// so the entrance hides.
		switch (status) {
		case 0:
			// Image, view and remembered field are all written so that later restoreScene calls
			// repeat the same choice.
			this.unionWarButton.setImageResource(R.drawable.juntuanzhan1);
			entranceButton.setVisibility(View.VISIBLE);
			unionWarEntranceVisibility = View.VISIBLE;
			break;
		case 1:
			this.unionWarButton.setImageResource(R.drawable.juntuanzhan2);
			entranceButton.setVisibility(View.VISIBLE);
			unionWarEntranceVisibility = View.VISIBLE;
			break;
		case 2:
			this.unionWarButton.setImageResource(R.drawable.juntuanzhan2);
			// 24*60*60*1000 = 86,400,000 ms; Math.abs lets a negative time such as -3,600,000
			// qualify just like 3,600,000.
			if (Math.abs(time) <= 24 * 60 * 60 * 1000L) {
				entranceButton.setVisibility(View.VISIBLE);
				unionWarEntranceVisibility = View.VISIBLE;
				break;
			}
			// 超过一天则隐藏入口
		case 3:
		case -1:
			entranceButton.setVisibility(View.GONE);
			unionWarEntranceVisibility = View.GONE;
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏所有ui组件
	 */
	public void hideAllViews(boolean showManorButton) {
		// 坐标按钮
		mapPositionButton.setVisibility(View.GONE);
		// Same pattern as showCityScene except that the card uses showCityWithButton, the scene
		// selection differs, and the switch panel's enabled state follows showManorButton; every
		// widget used here must already exist.
		onlineCheckLayoutInMapScene.setVisibility(View.GONE);
		// 返回城市按钮
		backCityButton.setVisibility(View.VISIBLE);
		// 战场显示
		battlefieldContainer.setVisibility(View.GONE);
		// 主ui显示
		showMainLayer();
		// 军团入口
		entranceButton.setVisibility(View.GONE);
		// 当日在线
		onlineCheckLayout.setVisibility(View.GONE);
		// Entrances are hidden without touching their *Visibility fields, so restoreScene can show
		// them again later.
		triggerGiftLayout.setVisibility(View.GONE);
		activityGiftLayout.setVisibility(View.GONE);
		wheelLayout.setVisibility(View.GONE);
		// 城市界面
		cityView.showCityWithButton(showManorButton);
		// 场景选择bar
		changeSceneView.selectScene(1, 6);
		changeSceneView.setSceneEnabled(showManorButton);
		/** 资源进度条 **/
		if (this.battlefieldView != null) {
			this.battlefieldView.setVisible(false);
		}
		// The city countdown is hidden here, in showCityScene and in showMapScene, and shown by
		// restoreScene and showAltScene.
		CityCountdownController.getInstance().setVisible(false);
	}

	/**
	 * 显示战场
	 */
	public void showMainView() {
		// Hides the main layer and server time first, then inflates the battlefield layout on
		// first use and raises its container above its siblings so it draws on top;
		// battlefieldContainer must come from initViews.
		hideMainView();
		getBattlefieldView();
		battlefieldContainer.setVisibility(View.VISIBLE);
		battlefieldContainer.bringToFront();
	}

	/**
	 * 设置触发礼剩余时间
	 *
	 * @param time 大于0时显示倒计时，否则重新请求触发礼信息
	 */
	public void setTriggerTime(long time) {
		// A positive time is formatted into the trigger gift countdown; zero or negative raises
		// ClaimResult.pending and requests 1035 again, and the 1035 reply clears pending and
		// decides whether the entrance stays.
		if (time > 0L) {
			triggerTime.setText(UiHelper.formatDurationCompact(time));
		} else {
			// Setting pending before the request keeps a 26016 push from scheduling a second 1035
			// request while this one is outstanding.
			ClaimResult.pending = true;
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1035 });
		}
	}

	/**
	 * 显示城市界面
	 */
	public void showCityScene() {
		// 坐标按钮
		mapPositionButton.setVisibility(View.GONE);
		// Differs from hideAllViews only in using showTargetCity, selecting scene (1, 5) and
		// leaving the switch panel's enabled state unchanged.
		onlineCheckLayoutInMapScene.setVisibility(View.GONE);
		// 返回城市按钮
		backCityButton.setVisibility(View.VISIBLE);
		// 战场显示
		battlefieldContainer.setVisibility(View.GONE);
		// 主ui显示
		showMainLayer();
		cityView.showTargetCity();
		// 军团入口
		entranceButton.setVisibility(View.GONE);
		// 当日在线
		onlineCheckLayout.setVisibility(View.GONE);
		triggerGiftLayout.setVisibility(View.GONE);
		activityGiftLayout.setVisibility(View.GONE);
		wheelLayout.setVisibility(View.GONE);
		// 场景选择bar
		changeSceneView.selectScene(1, 5);
		/** 资源进度条 **/
		if (this.battlefieldView != null) {
			this.battlefieldView.setVisible(false);
		}
		CityCountdownController.getInstance().setVisible(false);
	}

	/**
	 * 显示地图界面
	 */
	public void showMapScene() {
		// 战场显示
		battlefieldContainer.setVisibility(View.GONE);
		// 主ui显示
		showMainLayer();
		// The own city card and the resource bar are shown while the coordinate button appears and
		// the city-side entrances and back button are hidden.
		cityView.showOwnCity();
		// battlefieldView is used without a null check, so initViews must have created it.
		battlefieldView.show();
		// 坐标按钮
		mapPositionButton.setVisibility(View.VISIBLE);
		// The map-scene copy follows its own remembered field, so the online entrance can appear
		// here even though onlineCheckLayout is forced GONE below.
		onlineCheckLayoutInMapScene.setVisibility(onlineCheckInMapSceneVisibility);
		// 军团入口
		entranceButton.setVisibility(View.GONE);
		// 当日在线
		onlineCheckLayout.setVisibility(View.GONE);
		triggerGiftLayout.setVisibility(View.GONE);
		activityGiftLayout.setVisibility(View.GONE);
		wheelLayout.setVisibility(View.GONE);
		// 返回城市按钮
		backCityButton.setVisibility(View.GONE);
		// 场景选择bar
		changeSceneView.selectScene(0, 2);
		CityCountdownController.getInstance().setVisible(false);
	}

	/**
	 * 返回主界面
	 */
	public void restoreScene() {
		// Every entrance takes its remembered visibility, the map-scene online copy and the
		// battlefield are hidden, and the city countdown is shown again.
		showMainLayer();
		// 军团入口
		entranceButton.setVisibility(unionWarEntranceVisibility);
		// 当日在线
		onlineCheckLayout.setVisibility(onlineCheckVisibility);
		onlineCheckLayoutInMapScene.setVisibility(View.GONE);
		triggerGiftLayout.setVisibility(triggerGiftVisibility);
		activityGiftLayout.setVisibility(activityGiftVisibility);
		wheelLayout.setVisibility(wheelVisibility);
		// 战场显示
		battlefieldContainer.setVisibility(View.GONE);
		// 城市界面
		cityView.showOwnCity();
		// Besides the selectScene argument, calling restore instead of show on the resource bar is
		// the only difference from showAltScene.
		battlefieldView.restore();
		// 坐标按钮
		mapPositionButton.setVisibility(View.GONE);
		// 返回城市按钮
		backCityButton.setVisibility(View.GONE);
		// 场景选择
		changeSceneView.selectScene(0, 0);
		CityCountdownController.getInstance().setVisible(true);
	}

	/**
	 * 显示另一个城市界面
	 */
	public void showAltScene() {
		// 战场显示
		battlefieldContainer.setVisibility(View.GONE);
		// 主ui显示
		showMainLayer();
		// 军团入口
		entranceButton.setVisibility(unionWarEntranceVisibility);
		// 当日在线
		onlineCheckLayout.setVisibility(onlineCheckVisibility);
		onlineCheckLayoutInMapScene.setVisibility(View.GONE);
		triggerGiftLayout.setVisibility(triggerGiftVisibility);
		activityGiftLayout.setVisibility(activityGiftVisibility);		
		wheelLayout.setVisibility(wheelVisibility);
		// 城市界面
		cityView.showOwnCity();
		// Same visibility pattern as restoreScene, but the resource bar gets show and the scene
		// selection is (0, 1).
		battlefieldView.show();
		// 坐标按钮
		mapPositionButton.setVisibility(View.GONE);
		// 返回城市按钮
		backCityButton.setVisibility(View.GONE);
		// 场景选择bar
		changeSceneView.selectScene(0, 1);
		CityCountdownController.getInstance().setVisible(true);
	}

	/**
	 * 显示任务界面
	 */
	public void showTaskTip() {
		if (taskTipView != null) {
			// handleUnionWarTasks calls this once for each type-1 task.
			taskTipView.playFlashAnimation();
		}
	}

	/**
	 * 获取战场独立布局
	 *
	 * @return 战场布局
	 */
	public View getBattlefieldView() {
		// Inflated on the first call only and attached to battlefieldContainer at full size; later
		// calls return the same layout, so battlefieldContainer must be set before the first call.
		if (battlefieldLayout == null) {
			battlefieldLayout = (RelativeLayout) LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.battlefield_layout, null);
			battlefieldContainer.addView(battlefieldLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return battlefieldLayout;
	}

	/**
	 * 获取服务器时间界面
	 *
	 * @return 服务器时间界面
	 */
	public ServerTimeView getServerTimeView() {
		return serverTimeView;
	}

	/**
	 * 获取任务界面
	 *
	 * @return 任务界面
	 */
	public NewbieTaskView getTaskTipView() {
		return taskTipView;
	}

	/**
	 * 获取主视图显示状态
	 *
	 * @return 主视图显示状态
	 */
	public int getChangeSceneVisibility() {
		// Before initViews inflates mainView this reports INVISIBLE, which matches the state
		// initUiContainer leaves the container in.
		if (mainView == null) {
			return View.INVISIBLE;
		}
		return mainView.getVisibility();
	}

	/***************************************************************************
	 ******************************** 具体操作函数********************************
	 **************************************************************************/
	/**
	 * 主ui隐藏
	 */
	public void hideMainView() {
		/** 主ui隐藏 */
		mainView.setVisibility(View.INVISIBLE);
		// INVISIBLE keeps mainView's layout space; mainView and serverTimeView are used without
		// null checks, and showMainLayer reverses both steps.
		serverTimeView.setVisible(false);
	}

	/**
	 * 城市界面隐藏
	 */
	public void hideCityView() {
		/** 城市界面隐藏 */
		if (cityView != null) {
			// showCityView is the counterpart and also refreshes the city info when showing.
			cityView.setPanelVisible(false);
		}
	}

	/**
	 * 服务器时间界面隐藏
	 */
	public void hideServerTimeView() {
		/** 服务器时间隐藏 */
		if (serverTimeView != null) {
			serverTimeView.setVisible(false);
		}
	}

	/**
	 * 聊天界面隐藏
	 */
	public void hideChatView() {
		/** 聊天界面隐藏 */
		if (chatView != null) {
			chatView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置任务界面
	 */
	public void clearTaskTip() {
		/** 任务界面重置 */
		if (taskTipView != null) {
			// resetView keeps the tip object, whereas removeTaskTip releases it and clears the
			// field.
			taskTipView.resetView();
		}
	}

	/**
	 * 删除任务显示
	 */
	public void removeTaskTip() {
		/** 任务界面释放 */
		if (taskTipView != null) {
			taskTipView.release();
			// Clearing the field lets a later initViews build a new tip view through
			// NewbieTaskView.getInstance and run the task handling again.
			taskTipView = null;
		}
	}

	/**
	 * 隐藏菜单按钮
	 */
	public void hideMenuView() {
		/** 菜单隐藏 */
		if (mainMenu != null) {
			mainMenu.setMenuVisible(false);
		}
	}

	/***************************************************************************
	 ******************************** 具体操作函数end********************************
	 **************************************************************************/
	/***************************************************************************
	 ******************************** 初始化函数********************************
	 **************************************************************************/
	/**
	 * 主ui初始化
	 */
	public void initViews() {
		// The main layout is inflated once; every widget below has its own null guard, so a
		// repeated call rebuilds only the pieces that are null, such as taskTipView after
		// removeTaskTip. uiLayoutContainer must come from initUiContainer first.
		if (mainView == null) {
			/** 布局器实例 */
			mainView = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.game_main_ui_layout, null);
			uiLayoutContainer.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Makes visible the container that initUiContainer left INVISIBLE.
		uiLayoutContainer.setVisibility(View.VISIBLE);

		// 初始化倒计时view
		CityCountdownController.getInstance().initView(mainView);

		// 创建主菜单
		if (mainMenu == null) {
			/** 构造实例 */
			mainMenu = ToolBarMenuController.getInstance((SimpleAnimMenu) mainView.findViewById(R.id.game_menu));
			/** 初始化图标(添加到菜单) */
			GameActivity.GAME_ACT.initToolBarIcon();
		}
		// 创建活动按钮
		if (activitiesIcon == null) {
			activitiesIcon = new MenuButtonAnimator((ImageButton) mainView.findViewById(R.id.icon_activities));
		}
		// 创建战况播报
		if (fightShowIcon == null) {
			fightShowIcon = new FightShowIcon(GameActivity.GAME_ACT, (ImageButton) mainView.findViewById(R.id.icon_fightshow));
			/** 初始化公告 */
			fightBulletin = (FightBulletin) mainView.findViewById(R.id.fightbulletin);
		}
		// 创建帮助按钮
		if (allianceHelpIcon == null) {
			allianceHelpIcon = new HelpButton((ImageButton) mainView.findViewById(R.id.icon_alliancehelp));
		}
		// 创建玩家buff按钮
		if (buffIcon == null) {
			buffIcon = new SlideButtonController((ImageButton) mainView.findViewById(R.id.icon_player_buff));
		}
		// 创建坐标按钮
		if (mapPositionButton == null) {
			mapPositionButton = (MapSceneButton) mainView.findViewById(R.id.map_position_button);
			mapPositionButton.setPoint(0, 0, 0, 0, 1, 1);
			mapPositionButton.setOnClickListener(new ShopClickListener(this));
		}
		// 创建服务器时间view
		if (serverTimeView == null) {
			TextView serverTime = (TextView) mainView.findViewById(R.id.severtime);
			// serverTimeView is only created when the layout contains the severtime text view.
			if (serverTime != null) {
				serverTimeView = ServerTimeView.getInstance(serverTime, GameActivity.GAME_ACT);
			}
		}
		// 创建军团入口
		if (unionWarButton == null) {
			// The 5001 object sets the entrance's initial state and is handed to the click
			// listener; the 26009 listener is registered in this same block, so only on the first
			// initViews.
			RankConfig entry = (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
			((ServerTimeListener) GameProtocolUtil.getInstance().createProtocol(26009)).setListener(this);
			entranceButton = (RelativeLayout) mainView.findViewById(R.id.entrance_button);
			unionWarButton = (ImageView) mainView.findViewById(R.id.union_war_button);
			unionWarButton.setOnClickListener(new ConfirmActionListener(this, entry));
			// Must follow the two findViewById calls because updateUnionWarEntrance writes to both
			// views.
			updateUnionWarEntrance(entry);
		}
		
		// 创建城市view
		if (cityView == null) {
			cityView = new CityCardView((ViewGroup) mainView.findViewById(R.id.city));
		}
		// 创建状态bar
		if (sceneChangeBar == null) {
			sceneChangeBar = new CommanderHeaderPanel(GameActivity.GAME_ACT);
		}
		// 创建聊天界面
		if (chatView == null) {
			// The activity's chat entity is cleared only when the chat bar is first created.
			chatView = MiniMessageBar.getInstance((ViewGroup) mainView.findViewById(R.id.chat));
			/** 更新聊天界面 */
			GameActivity.GAME_ACT.chatEntity.clearAll();
		}
		// 创建新手引导
		if (taskTipView == null) {
			taskTipView = NewbieTaskView.getInstance(GameActivity.GAME_ACT, (ViewGroup) mainView.findViewById(R.id.task_tip));
			// Runs the task handling as soon as the tip exists; this can start guide step 28 or
			// release the tip view again when the task list is empty.
			handleUnionWarTasks();
		}
		if (chatTipView == null) {
			chatTipView = new TaskTipBar(mainView);
		}

		// 创建场景切换按钮
		if (changeSceneView == null) {
			changeSceneView = new SceneSwitchPanel((ViewGroup) mainView.findViewById(R.id.change_scene_view), GameActivity.GAME_ACT);
		}
		// 创建返回城市按钮
		if (backCityButton == null) {
			backCityButton = (ImageButton) mainView.findViewById(R.id.back_city_button);
			backCityButton.setOnClickListener(new LeaveLegionClickListener(this));
		}
		// 创建战场容器
		if (battlefieldContainer == null) {
			// Found in the activity layout, not in mainView, so the battlefield lives outside the
			// main UI container.
			battlefieldContainer = (FrameLayout) GameActivity.GAME_ACT.findViewById(R.id.battlefield);
		}
		// 创建战斗资源条
		if (battlefieldView == null) {
			battlefieldView = ResourceBarView.getInstance();
			battlefieldView.attach(GameActivity.GAME_ACT);
		}
		// 创建礼包按钮
		if (giftIcon == null) {
			giftIcon = mainView.findViewById(R.id.icon_gift);
			giftIcon.setOnClickListener(new NoOpClickListener(this));
		}
		// 创建当日在线按钮
		if (onlineCheckButton == null) {
			// Each entrance block is guarded by one of its views and starts hidden with its
			// remembered field set to GONE.
			onlineCheckLayout = (RelativeLayout) mainView.findViewById(R.id.online_check);
			onlineCheckButton = (ImageView) onlineCheckLayout.findViewById(R.id.online_check_button);
			onlineCheckTime = (TextView) onlineCheckLayout.findViewById(R.id.online_check_time);
			onlineCheckButton.setOnClickListener(new OpenWindowClickListener(this));
			onlineCheckLayout.setVisibility(View.GONE);
			onlineCheckVisibility = View.GONE;
		}
		// 创建地图场景的当日在线按钮
		if (onlineCheckButtonInMapScene == null) {
			onlineCheckLayoutInMapScene = (RelativeLayout) mainView.findViewById(R.id.online_check_in_map_scene);
			onlineCheckButtonInMapScene = (ImageView) onlineCheckLayoutInMapScene.findViewById(R.id.online_check_button_in_map_scene);
			onlineCheckTimeInMapScene = (TextView) onlineCheckLayoutInMapScene.findViewById(R.id.online_check_time_in_map_scene);
			onlineCheckButtonInMapScene.setOnClickListener(new MapOnlineCheckClickListener(this));
			onlineCheckLayoutInMapScene.setVisibility(View.GONE);
			onlineCheckInMapSceneVisibility = View.GONE;
		}
		// 创建活动礼按钮
		if (activityGiftLayout == null) {
			activityGiftLayout = (RelativeLayout) mainView.findViewById(R.id.activity_gift);
			activityGiftVisibility = View.GONE;
			activityGiftLayout.setVisibility(View.GONE);
			activityGiftButton = (ImageView) activityGiftLayout.findViewById(R.id.activity_gift_button);
			activityGiftTime = (TextView) activityGiftLayout.findViewById(R.id.activity_gift_time);
			activityGiftButton.setOnClickListener(new OpenListClickListener(this));
		}
		// 创建触发礼按钮
		if (triggerGiftLayout == null) {
			triggerGiftLayout = (RelativeLayout) mainView.findViewById(R.id.trigger_gift_layout);
			triggerGiftVisibility = View.GONE;
			triggerGiftLayout.setVisibility(View.GONE);
			triggerIcon = (ImageView) triggerGiftLayout.findViewById(R.id.trigger_icon);
			triggerTime = (TextView) triggerGiftLayout.findViewById(R.id.trigger_time);
			triggerIcon.setOnClickListener(new RechargeClickListener(this));
		}
		// 创建转盘按钮
		if (wheelLayout == null) {
			wheelLayout = (RelativeLayout) mainView.findViewById(R.id.wheel_layout);
			wheelVisibility = View.GONE;
			wheelLayout.setVisibility(View.GONE);
			wheelIcon = (ImageView) wheelLayout.findViewById(R.id.wheel_icon);
			wheelIcon.setOnClickListener(new SuburbRequestClickListener(this));
		}

		/** 注册协议回调 */
		((Protocol1032) GameProtocolUtil.getInstance().createProtocol(1032)).setListener(this);
		((UnionWarListener) GameProtocolUtil.getInstance().createProtocol(26014)).setListener(this);
		((OnlineCheckListener) GameProtocolUtil.getInstance().createProtocol(26015)).setListener(this);
		((ChatSyncListener) GameProtocolUtil.getInstance().createProtocol(26016)).setListener(this);
		((ActivityGiftListener) GameProtocolUtil.getInstance().createProtocol(26019)).setListener(this);
		GameProtocolUtil.getInstance().createProtocol(26024).setListener(this);
		GameProtocolUtil.getInstance().createProtocol(26025).setListener(this);

		/** 礼包领取相关 */
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1036 });
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1035 });

		StatusManager.getInstance().refresh();
		// sceneChangeBar has been created above, so no null check is needed.
		sceneChangeBar.refreshIcons();

	}

	/**
	 * 主ui容器初始化
	 */
	public void initUiContainer() {
		// Must run before initViews, which adds mainView to this container and then makes it
		// visible.
		uiLayoutContainer = (FrameLayout) GameActivity.GAME_ACT.findViewById(R.id.ui_layout_contanier);
		uiLayoutContainer.setVisibility(View.INVISIBLE);
	}

	/***************************************************************************
	 ******************************** 具体操作函数********************************
	 **************************************************************************/
	/**
	 * 隐藏战场
	 */
	public void hideBattlefield() {
		// Reverses showMainView: hides the battlefield and shows the main layer and server time
		// again.
		battlefieldContainer.setVisibility(View.GONE);
		showMainLayer();
	}

	/**
	 * 刷新task界面显示(UI线程)
	 */
	public void refreshTaskTip() {
		if (taskTipView != null) {
			// Posted to the UI thread only while the tip view exists.
			GameActivity.GAME_ACT.runOnUiThread(new LegionListRequestTask(this));
		}
	}

	/**
	 * 任务界面显示更新
	 */
	public void updateTaskDisplay() {
		/** 开启引导界面 */
		if (!GuideRunner.isGuiding()) {
			// Nothing happens while a guide runs; otherwise listenForLoadingEnd is chosen when the
			// tip view exists and register when it has been released.
			if (taskTipView != null) {
				GuideManager.getInstance().listenForLoadingEnd();
			} else {
				GuideManager.getInstance().register();
			}
		}
	}

	/**
	 * 主ui显示
	 */
	public void showMainLayer() {
		/** 主ui显示 */
		mainView.setVisibility(View.VISIBLE);
		// Server time is shown together with the main layer; hideMainView hides both.
		getServerTimeView().setVisible(true);
	}

	/**
	 * 显示城市界面
	 */
	public void showCityView() {
		/** 城市界面显示 */
		if (cityView != null) {
			cityView.setPanelVisible(true);
			cityView.updateCityInfo();
		}
	}

	/**
	 * 命令完成函数(public)
	 */
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// Several cases only chain another request; 1015 and 5062 are sent with a null listener.
		switch (cmd.commandId) { // 命令类型
		case 1032:
			GameProtocolUtil.getInstance().sendRequest(null, new int[] { 1015 });
			break;
		case 5001: { // 军团战状态
			RankConfig config = (RankConfig) cmd;
			if (config.mode == 1) {
				// In mode 1, a first entry with status 1 that is not ready hides loading and shows
				// a toast; any other mode-1 state sends action type 3 through 5055, whose reply
				// opens UnionWarPanel. Other modes do nothing here.
				if (config.entries.get(0).status == 1 && !config.entries.get(0).ready) {
					GameActivity.GAME_ACT.hidenLoading();
					animToast.show(R.string.nv01s737);
				} else {
					// The action type is set on the object returned for 5055 before the request
					// for 5055 is sent.
					ActionRequest act = (ActionRequest) GameProtocolUtil.getInstance().createProtocol(5055);
					act.setActionType((byte) 3);
					GameProtocolUtil.getInstance().sendRequest(this, new int[] { 5055 });
				}
			}
		}
			break;
		case 5055: {
			GameActivity.GAME_ACT.hidenLoading();
			GameActivity act = GameActivity.GAME_ACT;
			act.mGameWindowManager.showWindow(new UnionWarPanel(act));
		}
			break;
		case 22001: {
			ActionResult result = (ActionResult) cmd;
			// An inactive result hides the wheel entrance and remembers GONE; an active one leaves
			// it as it is.
			if (!result.active) {
				/** 转盘隐藏 */
				if (wheelLayout != null) {
					wheelVisibility = View.GONE;
					wheelLayout.setVisibility(View.GONE);
				}
			}
		}
			break;
		case 22029:
			GameActivity.GAME_ACT.hidenLoading();
			// resultCode 1 opens the wheel panel; any other code shows the server's message and
			// hides the wheel entrance along with its remembered field.
			if (cmd.resultCode == 1) {
				WheelPanel panel = new WheelPanel(GameActivity.GAME_ACT);
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
			} else {
				animToast.show(cmd.resultMessage);
				wheelLayout.setVisibility(View.GONE);
				wheelVisibility = View.GONE;
			}
			break;
		case 26009: {
			// Always uses the first image and shows the entrance, whatever status
			// updateUnionWarEntrance last applied.
			if (unionWarButton != null) {
				unionWarButton.setImageResource(R.drawable.juntuanzhan1);
				entranceButton.setVisibility(View.VISIBLE);
				unionWarEntranceVisibility = View.VISIBLE;
			}
		}
			break;
		case 26019: {
			((ActionResult) GameProtocolUtil.getInstance().createProtocol(22001)).active = false;
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 22001 });
		}
			break;
		case 1035: { // 触发礼包
			ClaimResult lis = (ClaimResult) cmd;
			// A positive count shows the entrance only in scene types 0 and 1 but records VISIBLE
			// for every scene, so restoreScene or showAltScene shows it later; the countdown comes
			// from the first of lis.gifts' values. Zero hides it. Pending is cleared either way so
			// setTriggerTime and 26016 can request again.
			if (lis.count > 0) {
				if (triggerIcon != null) {
					triggerIcon.setOnClickListener(new OpenDetailClickListener(this));
					// 设置是否可见
					if (GameActivity.GAME_ACT.getCurrScene().getType() == 0 || GameActivity.GAME_ACT.getCurrScene().getType() == 1) {
						triggerGiftLayout.setVisibility(View.VISIBLE);
					}
					triggerGiftVisibility = View.VISIBLE;
					triggerTime.setText(UiHelper.formatDurationCompact(((PurchaseInfo) lis.gifts.values().toArray()[0]).remaining));
					if (ClaimResult.pendingShow) {
						// A window asked for by a push opens only in scene types 0 to 2 with no
						// game window, alert, guide or loading visible; otherwise loadingFlag is
						// set. pendingShow is cleared in both cases, so a refused display waits
						// for the next 26016 push.
						if ((GameActivity.GAME_ACT.getCurrScene().getType() != 0 && GameActivity.GAME_ACT.getCurrScene().getType() != 1 && GameActivity.GAME_ACT.getCurrScene().getType() != 2)
								|| GameActivity.GAME_ACT.mGameWindowManager.isShown()
								|| AlertManager.isShowing() || GuideRunner.isGuiding() || GameActivity.GAME_ACT.loadingVisible()) {
							loadingFlag = true;
						} else {
							TabWindow tab = new TriggerTab(null);
							tab.setCurrentIndex(lis.getTabIndex()); // 显示对应的界面
							GameActivity.GAME_ACT.mGameWindowManager.showWindow(tab);
							loadingFlag = false;
						}
						ClaimResult.pendingShow = false;
					}
				}
			} else {
				triggerGiftVisibility = View.GONE;
				triggerGiftLayout.setVisibility(View.GONE);
			}
			ClaimResult.pending = false;
		}
			break;
		case 1036: { // 活动礼包
			PurchaseListResult info = (PurchaseListResult) cmd;
			// Like the trigger case, but a count of 0 leaves the activity entrance unchanged, and
			// the time text is emptied instead of showing a countdown.
			if (info.count > 0) {
				if (activityGiftButton != null) {
					activityGiftButton.setOnClickListener(new PayClickListener(this));
					// 设置是否可见
					if (GameActivity.GAME_ACT.getCurrScene().getType() == 0 || GameActivity.GAME_ACT.getCurrScene().getType() == 1) {
						activityGiftLayout.setVisibility(View.VISIBLE);
					}
					activityGiftVisibility = View.VISIBLE;
					activityGiftTime.setText("");
				}
			}
		}
			break;
		case 26024:
			// 26024 and 26025 only trigger a follow-up request (3008 and 3010) with this instance
			// as listener; this switch has no case for either id.
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 3008 });
			break;
		case 26025:
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 3010 });
			break;
		case 26014:
			GameProtocolUtil.getInstance().sendRequest(null, new int[] { 5062 });
			break;
		case 26015: {// 在线领取
			OnlineCheckListener lis = (OnlineCheckListener) cmd;
			((UnionWarEntry) GameProtocolUtil.getInstance().createProtocol(1033)).setWarTime(lis.warStart, lis.warEnd);
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1033 });
			if (onlineCheckButton != null) {
				onlineCheckButton.setImageResource(R.drawable.online_check_entrance);
				// Shows the city copy in scene types 0 and 1 and the map copy in type 2, but
				// records both fields as VISIBLE so the other copy appears when its scene is
				// entered; both texts and ServerTimeView.setCountdown receive the same remaining
				// time.
				if (GameActivity.GAME_ACT.getCurrScene().getType() == 0 || GameActivity.GAME_ACT.getCurrScene().getType() == 1) {
					onlineCheckLayout.setVisibility(View.VISIBLE);
				} else if (GameActivity.GAME_ACT.getCurrScene().getType() == 2) {
					onlineCheckLayoutInMapScene.setVisibility(View.VISIBLE);
				}
				onlineCheckVisibility = View.VISIBLE;
				onlineCheckInMapSceneVisibility = View.VISIBLE;
				onlineCheckTime.setText(UiHelper.formatDurationCompact(lis.remaining));
				onlineCheckTimeInMapScene.setText(UiHelper.formatDurationCompact(lis.remaining));
				ServerTimeView.setCountdown(lis.remaining);
			}
		}
			break;
		case 26016:
			// A pushed offer opens its window when the 1035 reply comes.
			ClaimResult.pendingShow = true;
			// 未在请求中时延迟重新请求触发礼
			if (!ClaimResult.pending) {
				// pending keeps a second request from starting while one is outstanding, and the
				// 1035 reply clears it. Example: two pushes within 200 ms schedule one request,
				// and both only set pendingShow. The Handler posts on the calling thread's Looper.
				ClaimResult.pending = true;
				new Handler().postDelayed(new PayRequestTask(this), 200L);
			}
			break;
		default:
			break;
		}
	}

}
