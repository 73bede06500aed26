/*
 * Backs the alert list view with the entries of an AlertDataModel. The constructor registers the
 * adapter as a notifiable. onDataChanged then swaps in the model's current list, and refresh calls
 * notifyDataSetChanged so rows redraw their countdowns. getView fills a new or recycled row from
 * the entry's type, state, owner and remaining time, then attaches a click listener chosen by
 * state. The static accessors let the click listeners read the context and action buffer and set
 * the selection. observe unregisters the adapter from the model.
 */
package app.bravito;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belleria.war2victorylib.R;

import app.army.data.ArmyArgs;
import app.battle.intelligence.EnemyInfoHolder;
import app.battle.intelligence.IntelligenceViews;
import app.command.intel.AlertEntry;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import java.util.List;

/**
 * 军情列表适配器
 * 
 *
 */
public class AlertListAdapter extends BaseAdapter implements AlertViewCallback, AlertNotifiable {
	/**界面*/
	public Context context;
	/**选中信息*/
	public AlertEntry selected;
	/**信息数据*/
	public List<AlertEntry> alerts;
	/**信息数据*/
	public AlertDataModel data;
	/**动作列表*/
	public ArmyArgs actionBuffer = new ArmyArgs();
	
	/**界面*/
	@SuppressWarnings("unused")
	public BaseWindow parentPage;
	
	public AlertListAdapter(Context context, AlertDataModel data, BaseWindow parentPage) {
		this.context = context;
		this.data = data;
		this.parentPage = parentPage;
		
		data.addNotifier(this);
		// Takes the list the model loaded in its constructor, so getCount works before any
		// notification arrives.
		reloadAlerts();
	}
	
	/**
	 * 取得界面
	 */
	public static Context getContext(AlertListAdapter adapter) {
		return adapter.context;
	}
	
	/**
	 * 设置选中信息
	 * 
	 * @param adapter adapter
	 * @param alert 信息对象
	 */
	public static AlertEntry setSelected(AlertListAdapter adapter, AlertEntry alert) {
		adapter.selected = alert;
		
		return adapter.selected;
	}
	
	/**
	 * 特殊状态动作列表
	 */
	public static ArmyArgs getActionBuffer(AlertListAdapter adapter) {
		return adapter.actionBuffer;
	}
	
	@Override
	public void onDataChanged() {
		// Only replaces the list reference; it does not itself redraw the rows.
		reloadAlerts();
	}
	
	@Override
	public void showError(String msgTitle) {
		MainUi.getInstance().animToast.show(msgTitle);
	}
	
	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
	
	@Override
	public void onInfoLoaded() {
		
	}

	public void observe() {
		// Removes this adapter from the model's notifiers, so neither countdown refreshes nor
		// reloads reach it afterwards.
		data.removeNotifier(this);
	}
	
	/**
	 * 重新加载列表数据。
	 */
	public void reloadAlerts() {
		alerts = data.getAlertList();
	}
	
	@Override
	public int getCount() {
		return alerts.size();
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
		
		// A new row gets a fresh holder. A recycled row's holder is read back from its tag.
		if (convertView == null) {
			holder = new EnemyInfoHolder();
			
			todo = IntelligenceViews.createItemView(holder);
		} else {
			todo = convertView;
			holder = (EnemyInfoHolder)todo.getTag();
		}
		
		int[] names = IntelConstants.typeNames;
		String[] icons = IntelConstants.typeIcons;
		// 信息
		final AlertEntry alert = alerts.get(position);
		
		// typeIndex selects both the icon file and the name resource from parallel arrays.
		holder.enemyIcon.setImageBitmap(ImageLoader.loadBitmapPng(icons[alert.typeIndex],ImageCategory.intelligence));
		holder.enemyName.setText(names[alert.typeIndex]);
		
		final int[] stateTexts = IntelConstants.statusNames;
		// A negative state is shown with the status name at index 4.
		if (alert.state >= 0) {
			holder.targetName.setText(stateTexts[alert.state]);
		} else {
			holder.targetName.setText(stateTexts[4]);
		}
		
		// Any state other than 2 gets normal colors and opens army info on click. State 2 gets red
		// text and, unless blocked is nonzero, a listener that enters the battlefield.
		if (alert.state != 2) {
			IntelligenceViews.setTextColors(holder, context.getResources().getColor(R.color.white));
			holder.enemyName.setTextColor(context.getResources().getColor(R.color.golden));
			// 复用的行可能已被禁用
			todo.setEnabled(true);
			todo.setOnClickListener(new AlertItemClickListener(this, alert));
		} else {
			IntelligenceViews.setTextColors(holder, context.getResources().getColor(R.color.red));
			// 创建特殊状态监听
			if (alert.blocked != 0) {
				todo.setEnabled(false);
			} else {
				todo.setEnabled(true);
				todo.setOnClickListener(new AlertItemActionListener(this, alert));
			}
		}
		
		holder.statusText.setText(alert.ownerName + "[" + alert.ownerX + "," + alert.ownerY + "]");
		// The remaining time is always formatted, but once it is zero or less the text is hidden
		// while keeping its space.
		holder.posText.setText(UiHelper.formatHmsText(alert.remainingTime));
		// 隐藏计时
		if (alert.remainingTime > 0) {
			holder.posText.setVisibility(View.VISIBLE);
		} else {
			holder.posText.setVisibility(View.INVISIBLE);
		}
		
		return todo;
	}
}
