/*
 * Backs the city intel list with the items of an ArmyInfoModel. refresh reloads the model from the
 * 20008 object and takes its item list. The constructor calls refresh once, and the page calls it
 * again before notifyDataSetChanged. getView colors the enemy name by item kind and hides or fills
 * the upper layout. It also attaches a listener that requests details through ArmyDetailSender,
 * which calls showDetail or showError here.
 */
package app.bravito;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.intelligence.EnemyInfoHolder;
import app.battle.intelligence.IntelDialog;
import app.battle.intelligence.IntelligenceViews;
import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.command.intel.IntelItem;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.List;

/**
 * 名城情报。
 *
 */
public class ArmyInfoAdapter extends BaseAdapter implements ArmyInfoListener {
	public Context context;
	
	public ArmyInfoModel model;
	
	public BaseWindow parentPage;
	public List<IntelItem> items;
	
	public ArmyInfoAdapter(Context context, ArmyInfoModel model, BaseWindow parentPage) {
		this.context = context;
		this.model = model;
		this.parentPage = parentPage;
		refresh();
	}
	
	public void refresh() {
		model.reload();
		items = model.getItems();
	}

	@Override
	public void showDetail(IntelItem info) {
		// Runs only after a 20011 reply with result code 1, and reads the detail from that
		// command.
		BuildingConfig config = (BuildingConfig)GameProtocolUtil.getInstance().createProtocol(20011);
		
		IntelDialog dialog = new IntelDialog(parentPage, info, true, config.detail);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(dialog);
	}

	@Override
	public void showError(String msgTitle) {
		MainUi.getInstance().animToast.show(msgTitle);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View todo = null;
		
		EnemyInfoHolder holder = null;
		
		// A recycled row's holder is read back from its tag.
		if (convertView == null) {
			holder = new EnemyInfoHolder();
			
			todo = IntelligenceViews.createItemView(holder);
		} else {
			todo = convertView;
			holder = (EnemyInfoHolder)todo.getTag();
		}
		
		IntelItem info = items.get(position);
		
		context.getResources().getColor(R.color.golden);

		// 按情报类型决定名字颜色
		int txtColor;
		// Kinds -5 to -3, 1, 2 and 11 share one color, kind 0 has its own color, and every other
		// kind takes the default.
		switch (info.kind) {
			case -5:
			case -4:
			case -3: {
				txtColor = 0xffff0000;
				break;
			}
			case 0: {
				txtColor = 0xffd6ff00;
				break;
			}
			case 1:
			case 2:
			case 11: {
				txtColor = 0xffff0000;
				break;
			}
			default: {
				txtColor = 0xffffd600;
				break;
			}
		}
		
		holder.enemyName.setText(info.enemyName);
		holder.enemyName.setTextColor(txtColor);
		
		int kind = info.kind;
		// Kinds 12 and 13 and their negatives show no target, source or time rows.
		if ((kind == 12) ||
			(kind == -12) ||
			(kind == 13) ||
			(kind == -13)) {
			holder.upperLayout.setVisibility(View.GONE);
		} else {
			holder.targetName.setText(info.targetName + "[" + info.targetX + "," + info.targetY + "]");
			holder.statusText.setText(info.sourceName + "[" + info.sourceX + "," + info.sourceY + "]");
			holder.posText.setText(UiHelper.formatDateTimeSpaced(info.timeRemaining));
			// Set visible explicitly because a recycled row may have had this layout hidden by one
			// of those kinds.
			holder.upperLayout.setVisibility(View.VISIBLE);
		}
		
		todo.setOnClickListener(new ArmyInfoClickListener(this, info));
		return todo;
	}
}
