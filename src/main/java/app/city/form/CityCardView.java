/*
 * Drives a card that shows a city's icon, name and location in one of two modes chosen by state:
 * the player's own city or another target city. The constructor registers the card as the listener
 * of protocol objects 1005, 2004 and 2021, so onCmmandFinished can refresh the own-city text and
 * icon when those commands succeed. The show methods switch state, set the icon button's enabled
 * flag and call updateCityInfo, and each returns early if the card is already in the requested
 * mode. A click on the icon button either runs ItemUseCommand or opens a target's detail,
 * depending on the mode.
 */
package app.city.form;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.MoveCityCommand;
import app.command.city.CityRenameCommand;
import app.command.city.TargetEntry;
import app.command.player.PlayerData;
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import game.command.ItemUseCommand;
import app.city.rule.task.OpenDetailTask;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class CityCardView implements View.OnClickListener, ImageLoader.ImageLoadListener, CommandListener {

	public final ImageView cityIcon;
	public final TextView cityTitle;
	public final TextView cityLocation;
	/**
	 * Last icon URL that loadIcon accepted; loadIcon uses it to skip a URL that is already shown.
	 */
	public String iconUrl;
	public final ViewGroup root;
	public boolean enabled;
	/**
	 * Static, so every card shares it; the rename handler writes the new name into it.
	 */
	public static TargetEntry currentCity;
	/** 1: own current city; 2 and 3: another city, shown with the rb20 or rb21 icon. */
	public int state = 1;
	public long lastCityId;
	public final ImageButton iconButton;

	public CityCardView(ViewGroup root) {
		super();
		this.root = root;
		cityIcon = (ImageView) this.root.findViewById(R.id.city_icon);
		cityTitle = (TextView) this.root.findViewById(R.id.city_title);
		cityLocation = (TextView) this.root.findViewById(R.id.city_location);
		// The 1005 handler compares this with AppConfig.cityId and reloads the city text only
		// when the two differ.
		lastCityId = AppConfig.cityId;
		iconButton = (ImageButton) this.root.findViewById(R.id.city_icon_bg_button);
		iconButton.setOnClickListener(this);
		
		// The casts fix which command types these ids must return; setListener ties each one's
		// completion back to onCmmandFinished.
		PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		BaseCommand cmd1 = (MoveCityCommand) GameProtocolUtil.getInstance().createProtocol(2004);
		BaseCommand cmd2 = (CityRenameCommand) GameProtocolUtil.getInstance().createProtocol(2021);
		
		playerData.setListener(this);
		cmd1.setListener(this);
		cmd2.setListener(this);
	}

	public void showOwnCity() {
		if (state == 1) {
			return;
		}
		enabled = true;
		state = 1;
		iconButton.setEnabled(enabled);
		updateCityInfo();
	}

	public final void showIconRes(int resId) {
		cityIcon.setImageBitmap(ImageLoader.loadResourceBitmap(resId));
	}

	public final void loadIcon(String iconRemoteUrl) {
		// The check skips both a URL equal to the last accepted one and a null or empty URL, so an
		// empty URL keeps the current icon.
		if (iconUrl != null && iconUrl.equals(iconRemoteUrl) || TextUtils.isEmpty(iconRemoteUrl))
			return;
		iconUrl = iconRemoteUrl;
		// A non-null result is shown at once; otherwise the current bitmap stays until imageLoaded
		// is called with the loaded one.
		Bitmap icon = ImageLoader.loadBitmapWithCache(iconUrl, ImageCategory.cityicon, this);
		if (icon != null) {
			cityIcon.setImageBitmap(icon);
		}
	}

	/**
	 * Unlike the other show methods, this lets the caller disable the button; onClick then shows a
	 * toast instead of opening detail.
	 */
	public void showCityWithButton(boolean enabled) {
		if (state == 3) {
			return;
		}
		this.enabled = enabled;
		iconButton.setEnabled(enabled);
		state = 3;
		updateCityInfo();
	}

	public void showTargetCity() {
		if (state == 2) {
			return;
		}
		enabled = true;
		iconButton.setEnabled(enabled);
		state = 2;
		updateCityInfo();
	}

	public void setPanelVisible(boolean visible) {
		this.root.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void updateCityInfo() {
		switch (state) {
			case 1:{
				PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
				loadIcon(playerData.cityIconUrl);
				CityInfo cityInfo = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
				// If the configured city id is not in protocol 2001, the method returns and the
				// old name and location stay on screen.
				currentCity = cityInfo.getCity(AppConfig.cityId);
				if (currentCity == null) {
					return;
				}
				cityTitle.setText(currentCity.name);
				cityLocation.setText(currentCity.getLocationText());
				break;
			}
			case 2:
			case 3:
				// Both target modes read the name and coordinates from protocol 14010 and differ
				// only in the icon drawable.
				BuildingListResponse response = (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(14010);
				cityTitle.setText(response.targetName);
				cityLocation.setText(response.posX + "," + response.posY);
				showIconRes(state == 2 ? R.drawable.rb20 : R.drawable.rb21);
				// Clearing iconUrl means that once the card returns to own mode, loadIcon accepts
				// the next non-empty URL even if it equals the last one.
				iconUrl = "";
				break;
		}
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		cityIcon.setImageBitmap(bitmap);
		cityIcon.invalidate();
	}

	@Override
	public void onClick(View widget) {
		SoundPlayer.play((byte) 0);

		switch (state) {
			case 1:
				ItemUseCommand itemUse = new ItemUseCommand();
				itemUse.execute();
				break;
			case 2:
			case 3:
				// In target modes a disabled card only shows a toast; an enabled one opens detail
				// for the id from protocol 14008.
				if (!enabled) {
					MainUi.getInstance().animToast.show(R.string.V24S09873);
				} else {
					LegionData data = (LegionData) GameProtocolUtil.getInstance().createProtocol(14008);
					new OpenDetailTask(data.getDetailId()).execute();
				}
				break;
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Results other than code 1 are ignored, so failed commands never touch the card.
		if (command.resultCode != 1) {
			return;
		}

		switch (command.commandId) {
			case 1005:
				if (state == 1) {
					// The icon is reloaded on every successful 1005, but the name and location are
					// reloaded only when AppConfig.cityId differs from lastCityId.
					loadIcon(((PlayerData) GameProtocolUtil.getInstance().createProtocol(1005)).cityIconUrl);
					if (lastCityId == AppConfig.cityId || state != 1) {
						return;
					}
					lastCityId = AppConfig.cityId;
					CityInfo cityInfo = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
					currentCity = cityInfo.getCity(lastCityId);
					if (currentCity == null) {
						return;
					}
					cityTitle.setText(currentCity.name);
					cityLocation.setText(currentCity.getLocationText());
				}
				break;
			case 2004:
				// Move and rename results update the text only while the card shows the player's
				// own city.
				if (state == 1) {
					MoveCityCommand cityCoordCmd = (MoveCityCommand) command;
					cityLocation.setText(cityCoordCmd.posX + "," + cityCoordCmd.posY);
				}
				break;
			case 2021:
				if (state == 1) {
					CityRenameCommand cityNameCmd = (CityRenameCommand) command;
					cityTitle.setText(cityNameCmd.newName);
					if (currentCity != null) {
						// The cached entry is renamed as well, so anything else that reads
						// currentCity sees the new name.
						currentCity.name = cityNameCmd.newName;
					}
				}
				break;
		}
	}
}
