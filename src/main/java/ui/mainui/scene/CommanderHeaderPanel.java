/*
 * Binds the commander header views of the activity and keeps them in step with player data
 * replies. The constructor draws head and rank from the object for id 1017 and registers as
 * listener on it and on the object for id 1005. Later 1017 replies redraw every icon and the side
 * image through refreshIcons, while 1005 replies change only the VIP icon. Clicking the head opens
 * a window through WindowOpener.
 */
package ui.mainui.scene;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.playerinfo.WindowOpener;
import app.ui.util.SoundPlayer;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;

// Header showing the commander's avatar, rank badge and VIP level.
// The head view also works as a button.

public class CommanderHeaderPanel implements View.OnClickListener, CommandListener {

	public ImageButton headButton;
	public ImageView headIcon;
	public ImageView rankIcon;
	public ImageView vipIcon;

	public CommanderHeaderPanel(GameActivity activity) {
		headButton = (ImageButton) activity.findViewById(R.id.commander_head_view);
		headIcon = (ImageView) activity.findViewById(R.id.commander_head_icon);
		rankIcon = (ImageView) activity.findViewById(R.id.commander_military_rank);
		vipIcon = (ImageView) activity.findViewById(R.id.commander_vip);

		headButton.setOnClickListener(this);

		// render initial state from player info, then subscribe to updates
		PlayerInfo cachedData = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		// Only head and rank are drawn here. The VIP icon and side image keep their layout state
		// until refreshIcons runs on a 1017 reply.
		ImageLoader.displayById(cachedData.headIconId, ImageCategory.head, headIcon);
		ImageLoader.displayById(cachedData.rank, ImageCategory.rank, rankIcon);
		cachedData.setListener(this);

		((PlayerData) GameProtocolUtil.getInstance().createProtocol(1005)).setListener(this);
	}

	public ImageButton getHeadButton() {
		return headButton;
	}

	public void refreshIcons() {
		PlayerInfo cachedData = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		ImageLoader.displayById(cachedData.headIconId, ImageCategory.head, headIcon);
		ImageLoader.displayById(cachedData.rank, ImageCategory.rank, rankIcon);

		// A VIP level of 0 or below hides the icon, and a positive level selects its image by that
		// level.
		if (cachedData.vipLevel > 0) {
			vipIcon.setVisibility(View.VISIBLE);
			ImageLoader.displayById(cachedData.vipLevel, ImageCategory.vip, vipIcon);
		} else {
			vipIcon.setVisibility(View.GONE);
		}

		// Side 0 shows the allies image, and any other value the axis image.
		headButton.setImageResource(cachedData.side == 0 ? R.drawable.scene_racial_allies : R.drawable.scene_racial_axis);
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		new WindowOpener().requestWindow();
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Replies with a result other than 1 are ignored, leaving the icons as they were.
		if (command.resultCode != 1) {
			return;
		}
		switch (command.commandId) {
		case 1017:
			refreshIcons();
			break;
		case 1005:
			// update just the VIP icon
			PlayerData response = (PlayerData) command;
			if (response.vipLevel > 0) {
				vipIcon.setVisibility(View.VISIBLE);
				ImageLoader.displayById(response.vipLevel, ImageCategory.vip, vipIcon);
			} else {
				vipIcon.setVisibility(View.GONE);
			}
			break;
		}
	}
}
