/*
 * Holds the views of one enemy-list row, plus the list and kind the row is drawn from.
 * EnemyInfoPage's adapter sets entries to its whole item list and kind to 1 before each bind.
 */
package app.battle.intelligence;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.command.intel.IntelItem;

public class EnemyInfoHolder {
	public View rootView;
	public LinearLayout upperLayout;
	public LinearLayout lowerLayout;
	public TextView statusText;
	public ImageView statusIcon;
	public TextView posText;
	public TextView timeText;
	public TextView enemyName;
	public ImageView enemyIcon;
	public TextView targetName;
	public ImageView targetIcon;
	public byte kind;
	public List<IntelItem> entries;
	public TextView targetPos;
}
