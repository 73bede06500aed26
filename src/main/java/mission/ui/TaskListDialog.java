/*
 * One tab page listing the tasks of a single TaskInfo type. The first show sends request 10001 and
 * builds the list from its reply; later replies refresh it. Claiming is two-step: a successful
 * 10003 reply sets loadState to 1 and re-requests data, and the next 10001 reply then shows the
 * reward dialog built from the stored claim result. The tab icon tracks pending and new counts
 * from the 10005 data through refreshTaskTip.
 */
package mission.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import ui.treasure.EquipInfo;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;
import app.game.ui.ListViews;
import app.ui.window.LoadingWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.TaskInfo;
import app.command.activity.TaskInfoCommand;
import app.command.activity.TaskItem;
import app.command.activity.TaskListCommand;
import app.command.activity.ClaimRewardCommand;
import app.command.activity.TaskReward;
import app.command.activity.TaskTipCommand;
import app.ui.SimpleListView;
import game.client.core.ui.window.mission.MissionWindow;
import game.client.core.ui.window.mission.TaskClaimListener;
import game.client.core.ui.window.mission.TaskGoListener;

import java.util.ArrayList;

/**
 * 管理任务列表
 */
public class TaskListDialog extends LoadingWindow implements
		CommandListener
{
	public TaskInfo taskInfo;

	public TaskAdapter adapter;

	public ListView listView;

	public int loadState = 0; // 当前处理领取回复的状态 1为领取 0为普通刷新

	public TaskListDialog(TaskInfo info)
	{
		taskInfo = info;
		// The tab icon lives in the tab view, which has to exist before the icon is set.
		getTabView(false);
		setTabIconResource(info.iconResource);
	}

	@Override
	public void onHide()
	{

	}

	@Override
	public void onClose()
	{

	}

	@Override
	public void onSwitchOut()
	{

	}

	@Override
	public void onShow()
	{
		super.onShow();
		// needsLoad and loading are inherited; a first show loads, later shows refresh, and a show
		// during a load does nothing.
		if(needsLoad == true && loading == false)
		{
			showLoading();
			needsLoad = false;
			loadData();
		}else if(loading == false)
		{
			refreshList();
		}
	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void loadData()
	{
		TaskListCommand cmd = (TaskListCommand) GameProtocolUtil.getInstance()
				.createProtocol(10001);
		// The task type goes onto the command object for 10001 before that request is sent.
		cmd.taskType = getTaskType();
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{10001});
	}

	@Override
	public View createInnerView()
	{
		return null;
	}

	public byte getTaskType()
	{
		return (byte) taskInfo.type;
	}

	/**
	 * Runs on the first 10001 reply only; later replies go through refreshList, which needs the
	 * adapter and listView built here.
	 */
	public void initList()
	{
		SimpleListView view = ListViews.createDefaultHelper();
		adapter = new TaskAdapter((byte) taskInfo.type);
		view.setEmptyTextRes(R.string.no_task);
		listView = view.setAdapter(adapter);
		listView.setDividerHeight(0);
		setContentView(view.getRootView());
	}

	public final void refreshList()
	{
		refreshTaskTip();
		// The adapter re-reads its items inside notifyDataSetChanged, and the list scrolls back to
		// the top.
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
		listView.invalidate();
	}

	public void refreshTaskTip()
	{
		TaskInfoCommand cmd = (TaskInfoCommand) GameProtocolUtil.getInstance()
				.createProtocol(10005);
		TaskInfo info = cmd.getTaskInfo(taskInfo.type);
		// Pending beats new: pendingCount 1 and newCount 3 show task_tip, and both at 0 hide the
		// icon. Without data for this type, the page's own TaskInfo is kept with both counts
		// zeroed.
		if(info != null)
		{
			if(info.pendingCount > 0)
			{
				this.setTabIconResource(R.drawable.task_tip);
			}else if(info.newCount > 0)
			{
				this.setTabIconResource(R.drawable.task_new);
			}else
			{
				this.setTabIconVisible(false);
			}
		}else
		{
			info = taskInfo;
			info.newCount = 0;
			info.pendingCount = 0;
			setTabIconVisible(false);
		}
		taskInfo = info;
	}

	@Override
	public View getTabView(boolean vertical)
	{
		// The vertical flag is ignored; super always gets false.
		View btn = super.getTabView(false);
		refreshTaskTip();
		return btn;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		switch(cmd.commandId)
		{
			case 10001:
				if(adapter == null)
					initList();
				else
					refreshList();
				showContent();
				GameActivity.GAME_ACT.hidenLoading();
				if(loadState == 1)
				{
					// The claim reply is read back from the stored 10003 object, since the reply
					// being handled is for 10001.
					ClaimRewardCommand rsp = (ClaimRewardCommand) GameProtocolUtil.getInstance()
							.createProtocol(10003);
					if(rsp.resultCode == 1)
					{
						// show the reward
						ArrayList<EquipInfo> showrewards = new ArrayList<EquipInfo>();
						EquipInfo info;
						TaskReward r;
						boolean multiSelect = false;
						for(int i = 0; i < rsp.rewards.size(); i++)
						{
							r = rsp.rewards.get(i);
							info = new EquipInfo();
							info.id = r.id;
							info.type = (byte) r.type;
							info.count = r.count;
							info.level = r.level;
							// removed == 1 marks a reward as selected, and any selected reward
							// switches the dialog type from 1 to 2; for example, removed values 0
							// and 1 give type 2.
							info.selected = r.removed == 1;
							multiSelect = (multiSelect || info.selected);
							showrewards.add(info);
						}
						byte type;
						if(multiSelect)
						{
							type = 2;
						}else
						{
							type = 1;
						}
						new RewardDialog(activity, showrewards, type).showDialog();
						GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026});
						TaskListCommand cmd2 = (TaskListCommand) GameProtocolUtil.getInstance()
								.createProtocol(10001);
						// getTabHost is cast to MissionWindow, so this dialog must be hosted by
						// one.
						cmd2.taskType = ((MissionWindow) getTabHost()).getCategory();
						// This sends 10001 again; since loadState is set back to 0 below, a reply
						// handled after that takes the plain refresh path.
						GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 10001, 10005});
					}
				}
				// Every 10001 reply ends here with loadState 0.
				loadState = 0;
				break;
			case 10003:
				ClaimRewardCommand rsp = (ClaimRewardCommand) cmd;
				if(rsp.resultCode == 1)
				{
					// Marks the next 10001 reply as following a claim, so that reply shows the
					// rewards.
					loadState = 1;
					GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026});
					TaskListCommand cmd2 = (TaskListCommand) GameProtocolUtil.getInstance()
							.createProtocol(10001);
					cmd2.taskType = ((MissionWindow) getTabHost()).getCategory();
					GameProtocolUtil.getInstance().sendRequest(this, new int[]{10005, 1005, 10001});
					TaskTipCommand task = (TaskTipCommand) GameProtocolUtil.getInstance()
							.createProtocol(10008);
					// 判断是否为当前任务
					if(MainUi.getInstance().chatTipView != null && rsp.taskId == task.taskId)
					{
						((TaskTipCommand) GameProtocolUtil.getInstance()
								.createProtocol(10008)).reset();
						// The chat tip view is hidden after its 10008 data is reset, as the
						// claimed task is the one it showed.
						MainUi.getInstance().chatTipView.hide();
					}
				}
				break;
			case 10005:
				// A 10005 reply updates the tab icon only.
				refreshTaskTip();
				break;
			default:
				break;

		}
	}

	/**
	 * 请求的数据 返回后的显示类
	 */
	class TaskAdapter extends BaseAdapter
	{
		public ArrayList<TaskItem> items;

		public byte taskType;

		/**
		 * Types start at 1: the tasksByType index is type - 1, so type 3 reads index 2.
		 */
		public TaskAdapter(byte type)
		{
			TaskListCommand cmd = (TaskListCommand) GameProtocolUtil.getInstance()
					.createProtocol(10001);
			items = cmd.tasksByType.get(type - 1);
			taskType = type;
		}

		@Override
		public int getCount()
		{
			// A null items list counts as zero rows.
			if(items == null)
				return 0;
			else
				return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final TaskItem item = items.get(position);
			View rootView;
			TaskViewHolder holder;
			if(convertView == null)
			{
				holder = new TaskViewHolder();
				rootView = View.inflate(activity, R.layout.task_list_item, null);
				holder.newIcon = (ImageView) rootView.findViewById(R.id.task_new);
				holder.getButton = (ImageView) rootView.findViewById(R.id.btn_task_list_get);
				holder.titleView = (TextView) rootView.findViewById(R.id.task_list_text);
				rootView.setTag(holder);
			}else
			{
				holder = (TaskViewHolder) convertView.getTag();
				rootView = convertView;
			}
			// Unread tasks (read 0) show the new icon and status 1 shows the claim button; even
			// positions use bg_selector_list_item and odd ones the dark variant.
			holder.newIcon.setVisibility(item.read == 0 ? View.VISIBLE : View.INVISIBLE);
			holder.getButton.setVisibility(item.status == 1 ? View.VISIBLE : View.INVISIBLE);
			holder.titleView.setText(item.name);
			rootView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
					: R.drawable.bg_selector_list_item_dark);
			rootView.setOnClickListener(new TaskGoListener(TaskListDialog.this, item));

			holder.getButton.setOnClickListener(new TaskClaimListener(TaskListDialog.this, item));
			// 提交聊天栏数据
			if(item.autoReward == 1 && item.status == 1 && MainUi.getInstance().chatTipView != null)
			{
				// Each bind of a claimable auto-reward row writes it into the shared 10008 tip
				// command before updating the chat tip view.
				final TaskTipCommand task = (TaskTipCommand) GameProtocolUtil.getInstance()
						.createProtocol(10008);
				task.taskId = item.id;
				task.taskName = item.name;
				task.canClaim = item.status;
				MainUi.getInstance().chatTipView.update(task);
			}
			return rootView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			TaskListCommand cmd = (TaskListCommand) GameProtocolUtil.getInstance()
					.createProtocol(10001);
			// Re-reading the items before super makes every refresh show the current 10001 data.
			items = cmd.tasksByType.get(taskType - 1);
			super.notifyDataSetChanged();
		}

		class TaskViewHolder
		{
			public ImageView newIcon;

			public ImageView getButton;

			public TextView titleView;
		}
	}

}
