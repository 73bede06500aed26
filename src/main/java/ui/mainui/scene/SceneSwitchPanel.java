/*
 * Handles five scene buttons in two groups. Group 0 holds military, reszone and map (scene types
 * 0, 1, 2), and group 1 holds wilderness and capital (types 6 and 5). selectScene shows one group,
 * hides the other and checks the button of the given scene. onClick switches scene only when the
 * activity is not already there, closing the current window first. Entering the wilderness is
 * asynchronous: command 14008 is sent, and its reply starts a LegionBuildingRequest.
 */
package ui.mainui.scene;

import android.view.View;
import android.view.ViewGroup;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.SceneButtonItem;
import com.belleria.war2victorylib.R;

import app.battle.line.SceneMarker;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import game.view.building.BuildingOverview;
import game.view.building.LegionBuildingRequest;
import app.command.legion.LegionData;

// Scene switching panel — button groups that switch between the military,
// reszone and map scenes, or between the capital and the wilderness.

public class SceneSwitchPanel implements View.OnClickListener, SceneMarker, CommandListener {

	private static final int TYPE_PREPARE_SCENE = 0;
	private static final int TYPE_OVERVIEW_SCENE = 1;
	/**
	 * Only the two constant values affect selectScene and onClick. Any other value changes no
	 * visibility and makes every click do nothing but play the sound.
	 */
	public int currentGroup = TYPE_PREPARE_SCENE;
	/**
	 * Gates only the capital button, and selectScene resets it to true.
	 */
	public boolean enabled = true;

	public GameActivity activity;

	public SceneButtonItem militaryButton;
	public SceneButtonItem reszoneButton;
	public SceneButtonItem mapButton;
	public SceneButtonItem wildernessButton;
	public SceneButtonItem capitalButton;

	public SceneSwitchPanel(ViewGroup root, GameActivity activity) {
		this.activity = activity;
		militaryButton = (SceneButtonItem) root.findViewById(R.id.change_scene_button_military);
		militaryButton.setSceneType(0);
		militaryButton.setOnClickListener(this);

		reszoneButton = (SceneButtonItem) root.findViewById(R.id.change_scene_button_reszone);
		reszoneButton.setSceneType(1);
		reszoneButton.setOnClickListener(this);

		mapButton = (SceneButtonItem) root.findViewById(R.id.change_scene_button_map);
		mapButton.setSceneType(2);
		mapButton.setOnClickListener(this);

		wildernessButton = (SceneButtonItem) root.findViewById(R.id.change_scene_button_wilderness);
		wildernessButton.setSceneType(6);
		wildernessButton.setOnClickListener(this);

		capitalButton = (SceneButtonItem) root.findViewById(R.id.change_scene_button_capital);
		capitalButton.setSceneType(5);
		capitalButton.setOnClickListener(this);
	}

	/**
	 * Maps a scene type to its button, e.g. 6 returns the wilderness button. Any unlisted type
	 * returns null.
	 */
	public View getButton(int sceneType) {
		switch (sceneType) {
		case 0:
			return militaryButton;
		case 1:
			return reszoneButton;
		case 2:
			return mapButton;
		case 6:
			return wildernessButton;
		case 5:
			return capitalButton;
		}
		return null;
	}

	public void selectScene(int group, int scene) {
		// Each selection re-enables the capital button, so setSceneEnabled(false) has to follow
		// selectScene to keep it blocked.
		setSceneEnabled(true);

		this.currentGroup = group;
		if (currentGroup == TYPE_PREPARE_SCENE) {
			wildernessButton.setVisibility(View.GONE);
			capitalButton.setVisibility(View.GONE);

			// A scene type from the other group, e.g. 5 while showing group 0, leaves every
			// visible button unchecked.
			militaryButton.setChecked(scene == 0);
			reszoneButton.setChecked(scene == 1);
			mapButton.setChecked(scene == 2);

			militaryButton.setVisibility(View.VISIBLE);
			reszoneButton.setVisibility(View.VISIBLE);
			mapButton.setVisibility(View.VISIBLE);
		} else if (currentGroup == TYPE_OVERVIEW_SCENE) {
			militaryButton.setVisibility(View.GONE);
			reszoneButton.setVisibility(View.GONE);
			mapButton.setVisibility(View.GONE);

			wildernessButton.setChecked(scene == 6);
			capitalButton.setChecked(scene == 5);

			wildernessButton.setVisibility(View.VISIBLE);
			capitalButton.setVisibility(View.VISIBLE);
		}
	}

	public void setSceneEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Clicks are matched by view id. Check marks are updated even when the scene is already
		// current, so they follow the last click.
		if (currentGroup == TYPE_PREPARE_SCENE) {
			if (v.getId() == reszoneButton.getId()) {
				if (activity.getCurrScene().getType() != 1) {
					activity.mGameWindowManager.closeCurrentWindow();
					activity.enterReszoneScene();
				}
				militaryButton.setChecked(false);
				reszoneButton.setChecked(true);
				mapButton.setChecked(false);
			} else {
				if (v.getId() == mapButton.getId()) {
					if (activity.getCurrScene().getType() != 2) {
						activity.mGameWindowManager.closeCurrentWindow();
						activity.enterMapScene();
					}
					militaryButton.setChecked(false);
					reszoneButton.setChecked(false);
					mapButton.setChecked(true);
				} else if (v.getId() == militaryButton.getId()) {
					if (activity.getCurrScene().getType() != 0) {
						activity.mGameWindowManager.closeCurrentWindow();
						activity.enterMilitary();
					}
					militaryButton.setChecked(true);
					reszoneButton.setChecked(false);
					mapButton.setChecked(false);
				}
			}
		} else if (currentGroup == TYPE_OVERVIEW_SCENE) {
			if (v.getId() == capitalButton.getId()) {
				// While disabled, a capital click only shows a toast and leaves the check marks
				// unchanged.
				if (!enabled) {
					MainUi.getInstance().animToast.show(R.string.nv01s250);
					return;
				}
				if (activity.getCurrScene().getType() != 5) {
					activity.mGameWindowManager.closeCurrentWindow();
					// The capital scene is entered through the building overview request, not a
					// direct activity call.
					new BuildingOverview().requestOverview();
				}
				wildernessButton.setChecked(false);
				capitalButton.setChecked(true);
			} else if (v.getId() == wildernessButton.getId()) {
				if (activity.getCurrScene().getType() != 6) {
					activity.mGameWindowManager.closeCurrentWindow();
					// the wilderness is entered once command 14008 returns
					GameActivity.GAME_ACT.showLoading();
					GameProtocolUtil.getInstance().sendRequest(this, new int[]{14008});
				}
				wildernessButton.setChecked(true);
				capitalButton.setChecked(false);
			}
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only the 14008 reply is handled. It hides the loading shown in onClick and passes the
		// legion id with 0 to the building request.
		if (command.commandId == 14008) {
			GameActivity.GAME_ACT.hidenLoading();
			LegionData response = (LegionData) command;
			new LegionBuildingRequest().request(response.getLegionId(), 0);
		}
	}
}
