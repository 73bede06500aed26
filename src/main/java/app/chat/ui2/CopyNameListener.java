/*
 * Copies the name shown in a ChatPlayerPopup to the system clipboard as plain text labelled "copy
 * name", then shows a toast. The text is read from the name view at click time, so it is whatever
 * that view shows at that moment.
 */
package app.chat.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class CopyNameListener implements View.OnClickListener{
	
	public final ChatPlayerPopup menu;
	
	public CopyNameListener(ChatPlayerPopup menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// The clipboard service comes from the global game activity, not from the menu.
		ClipboardManager clipboard = (ClipboardManager) GameActivity.GAME_ACT.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("copy name", ChatPlayerPopup.getName(menu).getText());
		clipboard.setPrimaryClip(clipData);
		MainUi.getInstance().animToast.show(R.string.nv01s755);
	}

}
