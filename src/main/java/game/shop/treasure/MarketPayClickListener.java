/*
 * Handles the top-up button of VipBottomView by playing sound 0 and calling reset on the
 * activity's mPayManager.
 */
package game.shop.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

/**
 * 充值按钮点击监听
 */
public class MarketPayClickListener implements View.OnClickListener {
	public final VipBottomView panel;

	public MarketPayClickListener(VipBottomView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.mPayManager.reset();
	}

}
