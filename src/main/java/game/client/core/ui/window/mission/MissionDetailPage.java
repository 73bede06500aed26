/*
 * Detail page for the current task held by command 10002. createContentView lists each target with
 * its finished state, then the HTML description and the rewards: a single centred row for exactly
 * one reward, or a grid through RewardAdapter otherwise. createInnerView adds the claim button,
 * enabled only when all targets are finished. A click goes through ClaimButtonListener to
 * claimReward, which sends 10003. onCmmandFinished turns the reply into a RewardDialog and then
 * goes back, reloads the mission lists or closes, depending on showRewardOnly and missionWindow.
 */
package game.client.core.ui.window.mission;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageTypeResolver;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.ClaimRewardCommand;
import app.command.activity.CurrentTaskCommand;
import app.command.activity.TaskItem;
import app.command.activity.TaskListCommand;
import app.command.activity.TaskReward;
import app.command.activity.TaskTarget;
import app.command.activity.TaskTipCommand;
import app.game.ui.GridViewFactory;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import ui.treasure.EquipInfo;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailPage extends BaseWindow implements CommandListener {
    /**
     * Static, so one value holds for every page. When true, a successful claim only shows the
     * dialog and goes back: no list reload, no window close and no tip refresh.
     */
    public static boolean showRewardOnly;
    public TextView descriptionView;
    public TextView rewardTitleView;
    public RewardAdapter rewardAdapter;
    /**
     * Read only in createInnerView, where value 1 sends this task to the chat tip view.
     */
    public byte mode;
    public Button claimButton;
    /**
     * One LayoutParams instance is shared by every reward item that addRewardView adds.
     */
    public final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public MissionWindow missionWindow;
    public TaskItem task;
    public String title;

    public MissionDetailPage(BaseWindow host, String title) {
        super(GameActivity.GAME_ACT, host);
        // The host is cast to MissionWindow, so it must be one or null. A null host takes the
        // close-and-dialog path in onCmmandFinished.
        missionWindow = (MissionWindow) host;
        // Both views and the adapter read this task, taken from command 10002 when the page is
        // built.
        task = ((CurrentTaskCommand) GameProtocolUtil.getInstance().createProtocol(10002)).getTask();
        this.title = title;
    }

    /**
     * Static accessor through which the inner RewardAdapter reaches the activity.
     */
    public static GameActivity activityOf(MissionDetailPage page) {
        return page.activity;
    }

    @Override
    public View createInnerView() {
        View view = View.inflate(activity, R.layout.mission_detail_layout_bottom, null);
        claimButton = (Button) view.findViewById(R.id.mission_button_reward);
        claimButton.setOnClickListener(new ClaimButtonListener(this));
        int index = 0;
        int allFinished;
        // the reward can be claimed only when every target is finished
        while (true) {
            // With no targets the loop ends at once with allFinished 1, so an empty target list
            // enables the button. With targets finished 1 then 0, it stops at index 1 with 0.
            if (index >= task.targets.size()) {
                allFinished = 1;
                break;
            }
            if (task.targets.get(index).finished == 0) {
                allFinished = 0;
                break;
            }
            index++;
        }
        if (allFinished != 0) {
            claimButton.setEnabled(true);
        } else {
            claimButton.setEnabled(false);
        }
        // The tip command's canClaim comes from the same scan, e.g. 1 when every target is done.
        if (mode == 1) {
            TaskTipCommand tipCommand = (TaskTipCommand) GameProtocolUtil.getInstance().createProtocol(10008);
            TaskItem current = task;
            tipCommand.taskId = current.id;
            tipCommand.taskName = current.name;
            tipCommand.canClaim = (byte) allFinished;
            MainUi.getInstance().chatTipView.update(tipCommand);
        }
        return view;
    }

    @Override
    public void onClose() {}

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onRefresh() {}

    @Override
    public void onSwitchOut() {}

    @Override
    public View createContentView() {
        LinearLayout layout = (LinearLayout) View.inflate(activity, R.layout.mission_detail_layout, null);
        ViewGroup targetGroup = (ViewGroup) layout.findViewById(R.id.task_target_layout);
        List<TaskTarget> targets = task.targets;
        // One inflated row per target. finished 0 gives S10902 in window_content_red, and any
        // other value gives S10901 in task_finished_color.
        for (int i = 0; i < targets.size(); i++) {
            TaskTarget target = targets.get(i);
            View item = View.inflate(activity, R.layout.task_detail_list_item, null);
            TextView nameView = (TextView) item.findViewById(R.id.task_name);
            TextView stateView = (TextView) item.findViewById(R.id.task_state);
            nameView.setText(target.text);
            Resources resources;
            int colorRes;
            if (target.finished == 0) {
                stateView.setText(R.string.S10902);
                resources = activity.getResources();
                colorRes = R.color.window_content_red;
            } else {
                stateView.setText(R.string.S10901);
                resources = activity.getResources();
                colorRes = R.color.task_finished_color;
            }
            stateView.setTextColor(resources.getColor(colorRes));
            targetGroup.addView(item);
        }
        setTitle(title);
        descriptionView = (TextView) layout.findViewById(R.id.mission_description);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // The description is parsed as HTML, and the LinkMovementMethod set above lets links in it
        // respond to taps.
        descriptionView.setText(Html.fromHtml(task.description));
        rewardTitleView = (TextView) layout.findViewById(R.id.task_rewards_title);
        int hasRemoved = 0;
        // Any reward with removed == 1 switches the section title from S10903 to nv01s127. The
        // scan continues after a match, but the flag only ever goes to 1.
        for (int i = 0; i < task.rewards.size(); i++) {
            if (task.rewards.get(i).removed == 1) {
                hasRemoved = 1;
            }
        }
        Activity context;
        int titleRes;
        if (hasRemoved != 0) {
            context = activity;
            titleRes = R.string.nv01s127;
        } else {
            context = activity;
            titleRes = R.string.S10903;
        }
        String text = context.getString(titleRes);
        rewardTitleView.setText(text);
        LinearLayout rewardsLayout = (LinearLayout) layout.findViewById(R.id.task_rewards_layout);
        GameActivity gameActivity = GameActivity.GAME_ACT;
        // Exactly one reward gets a centred row from addRewardView. Zero or several rewards use
        // the grid, whose adapter reads task.rewards each time it is asked.
        if (1 == task.rewards.size()) {
            LinearLayout row = new LinearLayout(gameActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            addRewardView(row, 0);
            // -1 is MATCH_PARENT for both width and height.
            rewardsLayout.addView(row, -1, -1);
        } else {
            GridView grid = GridViewFactory.createGridView();
            rewardAdapter = new RewardAdapter();
            grid.setAdapter(rewardAdapter);
            rewardsLayout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    public void claimReward() {
        // Disabling first means further clicks do nothing while the claim is pending. Loading
        // stays shown until a reply path hides it.
        claimButton.setEnabled(false);
        GameActivity.GAME_ACT.showLoading();
        // The claim id is taken from command 10002's current task at click time. It is stored on
        // the 10003 command, because the request itself passes only command ids.
        CurrentTaskCommand current = (CurrentTaskCommand) GameProtocolUtil.getInstance().createProtocol(10002);
        ((ClaimRewardCommand) GameProtocolUtil.getInstance().createProtocol(10003)).setTaskId(current.getTask().id);
        // This page is the listener, so the reply arrives in its onCmmandFinished.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{10003});
    }

    public View getClaimButton() {
        return claimButton;
    }

    /**
     * Builds the item for task.rewards at index with the same binding as RewardAdapter.getView,
     * then appends it to row.
     */
    public final void addRewardView(LinearLayout row, int index) {
        View item = View.inflate(activity, R.layout.task_reward_item, null);
        TextView nameView = (TextView) item.findViewById(R.id.iv_reward_name);
        ImageView iconView = (ImageView) item.findViewById(R.id.iv_reward_icon);
        ImageView removedView = (ImageView) item.findViewById(R.id.iv_isremoved);
        TextView countView = (TextView) item.findViewById(R.id.tv_reward_cnt);
        TaskReward reward = task.rewards.get(index);
        nameView.setText(reward.name);
        // The count is widened to long for UiHelper.formatAbbreviatedCount and prefixed with "x".
        countView.setText("x" + UiHelper.formatAbbreviatedCount((long) reward.count));
        // The removed marker is VISIBLE (0) when removed is 1 and INVISIBLE (4) otherwise, so the
        // item keeps its layout either way.
        removedView.setVisibility(reward.removed == 1 ? 0 : 4);
        ImageCategory type = ImageTypeResolver.getImageType(reward.type);
        // The category picks the folder the icon is loaded from.
        ImageLoader.displayImage(reward.icon, type, iconView);
        item.setLayoutParams(itemParams);
        row.addView(item);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        int id = command.commandId;
        // RewardDialog type used when any claimed reward is removed; type 1 is used otherwise.
        int dialogWithRemoved = 2;
        // 10001 is the list reload sent after a claim inside a MissionWindow, and 10003 is the
        // claim reply itself. Every other id, including 2026, 10005 and 1005 from that reload, is
        // ignored.
        if (id != 10001) {
            if (id != 10003) {
                return;
            }
            ClaimRewardCommand claim = (ClaimRewardCommand) command;
            // Any resultCode other than 1 ends here: loading is not hidden and no dialog is shown.
            if (claim.resultCode != 1) {
                return;
            }
            if (showRewardOnly) {
                GameActivity.GAME_ACT.hidenLoading();
                ArrayList<EquipInfo> list = new ArrayList<>();
                int hasRemoved = 0;
                // Each TaskReward is copied field by field into an EquipInfo for the dialog.
                // Removed flags 0,0 give dialog type 1, while 0,1 give type 2.
                for (int i = 0; i < claim.rewards.size(); i++) {
                    TaskReward reward = claim.rewards.get(i);
                    EquipInfo item = new EquipInfo();
                    item.name = reward.name;
                    item.count = reward.count;
                    item.type = (byte) reward.type;
                    item.iconId = reward.icon;
                    item.removed = reward.removed == 1;
                    if (item.removed) {
                        hasRemoved = 1;
                    }
                    list.add(item);
                }
                int dialogType = hasRemoved == 0 ? 1 : dialogWithRemoved;
                new RewardDialog(activity, list, (byte) dialogType).showDialog();
                // This path goes back in the frame and never reaches the tip refresh at the end.
                frame.goBack();
                return;
            }
            // Inside a MissionWindow the dialog waits: the reload below ends with 10001, and that
            // branch shows it.
            if (missionWindow != null) {
                // reload the task list of the selected category
                ((TaskListCommand) GameProtocolUtil.getInstance().createProtocol(10001)).taskType = missionWindow.getCategory();
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 10005, 1005, 10001});
                return;
            }
            // Without a MissionWindow the owner closes and the dialog shows. The tip refresh follows
            // only if the tip bar exists and shows the claimed task.
            frame.closeCurrentWindow();
            GameActivity.GAME_ACT.hidenLoading();
            ArrayList<EquipInfo> list = new ArrayList<>();
            int hasRemoved = 0;
            for (int i = 0; i < claim.rewards.size(); i++) {
                TaskReward reward = claim.rewards.get(i);
                EquipInfo item = new EquipInfo();
                item.name = reward.name;
                item.count = reward.count;
                item.type = (byte) reward.type;
                item.iconId = reward.icon;
                item.removed = reward.removed == 1;
                if (item.removed) {
                    hasRemoved = 1;
                }
                list.add(item);
            }
            int dialogType = hasRemoved == 0 ? 1 : dialogWithRemoved;
            new RewardDialog(activity, list, (byte) dialogType).showDialog();
            TaskTipCommand tipCommand = (TaskTipCommand) GameProtocolUtil.getInstance().createProtocol(10008);
            if (MainUi.getInstance().chatTipView == null || claim.taskId != tipCommand.taskId) {
                return;
            }
        } else {
            // Here the incoming command is the task list reply. So the window goes back first, and
            // the rewards come from the 10003 protocol object that the earlier claim reply was
            // handled on.
            activity.mGameWindowManager.goBack();
            GameActivity.GAME_ACT.hidenLoading();
            ClaimRewardCommand claim = (ClaimRewardCommand) GameProtocolUtil.getInstance().createProtocol(10003);
            ArrayList<EquipInfo> list = new ArrayList<>();
            int hasRemoved = 0;
            for (int i = 0; i < claim.rewards.size(); i++) {
                TaskReward reward = claim.rewards.get(i);
                EquipInfo item = new EquipInfo();
                item.name = reward.name;
                item.count = reward.count;
                item.type = (byte) reward.type;
                item.iconId = reward.icon;
                item.removed = reward.removed == 1;
                if (item.removed) {
                    hasRemoved = 1;
                }
                list.add(item);
            }
            int dialogType = hasRemoved == 0 ? 1 : dialogWithRemoved;
            new RewardDialog(activity, list, (byte) dialogType).showDialog();
            TaskTipCommand tipCommand = (TaskTipCommand) GameProtocolUtil.getInstance().createProtocol(10008);
            // Same check as the direct-close path: refresh only when the tip view exists and its
            // 10008 task id equals the claimed task's id.
            if (MainUi.getInstance().chatTipView == null || claim.taskId != tipCommand.taskId) {
                return;
            }
        }
        // the claimed task was the one shown in the tip bar: refresh it
        ((TaskTipCommand) GameProtocolUtil.getInstance().createProtocol(10008)).reset();
        // Reached only from the direct-close path and the 10001 path, never when showRewardOnly is
        // set.
        MainUi.getInstance().chatTipView.request();
    }

    /**
     * Grid adapter over task.rewards, used when the task has any reward count other than one.
     */
    class RewardAdapter extends BaseAdapter {
        public RewardAdapter() {}

        @Override
        public int getCount() {
            List<TaskReward> rewards = MissionDetailPage.this.task.rewards;
            // A null rewards list gives zero items.
            if (rewards != null) {
                return rewards.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return MissionDetailPage.this.task.rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports the task's id as its item id.
            return MissionDetailPage.this.task.id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardHolder holder;
            View view;
            // Recycled views carry their holder in the tag, so the findViewById lookups run once
            // per inflated view.
            if (convertView == null) {
                holder = new RewardHolder();
                view = View.inflate(MissionDetailPage.activityOf(MissionDetailPage.this), R.layout.task_reward_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.iv_reward_name);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_reward_icon);
                holder.removedView = (ImageView) view.findViewById(R.id.iv_isremoved);
                holder.countView = (TextView) view.findViewById(R.id.tv_reward_cnt);
                view.setTag(holder);
            } else {
                holder = (RewardHolder) convertView.getTag();
                view = convertView;
            }
            TaskReward reward = MissionDetailPage.this.task.rewards.get(position);
            holder.nameView.setText(reward.name);
            holder.countView.setText("x" + UiHelper.formatAbbreviatedCount((long) reward.count));
            holder.removedView.setVisibility(reward.removed == 1 ? 0 : 4);
            ImageCategory type = ImageTypeResolver.getImageType(reward.type);
            ImageLoader.displayImage(reward.icon, type, holder.iconView);
            return view;
        }
    }

    /**
     * Caches the four child views of one reward item for RewardAdapter.
     */
    class RewardHolder {
        public TextView nameView;
        public ImageView iconView;
        public ImageView removedView;
        public TextView countView;

        public RewardHolder() {}
    }
}
