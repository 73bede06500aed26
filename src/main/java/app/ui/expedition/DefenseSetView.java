/*
 * Lets the player set a troop count and an advance or pause stance for each unit type, for either
 * the defense or the garrison deployment as chosen by defenseMode. The deployment objects come
 * from GameProtocolUtil. ArmyAdapter copies the active one's slots into counts and stances maps
 * keyed by unitId, and each row's holder edits those maps from its slider, number dialog and radio
 * group. Meanwhile totalTroops tracks their sum against maxTroops. Saving checks a minimum share,
 * asks for confirmation and sends command 2012, and a successful reply leads to a refetch and
 * reload. While a cooldown runs, a SecondClock observer counts it down and refetches when it ends.
 */
package app.ui.expedition;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.ui.window.ScrollWindow;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.battle.line.UnitUtils;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import alert.AlertManager;
import dialog.confirm.NumberInputDialog;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.system.DefenseRatioConfig;
import app.command.military.ArmyDeployEntry;
import app.command.military.ArmyUnitSlot;
import app.command.military.DeployRequest;
import app.command.military.DefenseDeployment;
import app.command.military.GarrisonDeployment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DefenseSetView extends ScrollWindow implements View.OnClickListener, CommandListener {


	public DefenseDeployment defenseDeployment;
	public GarrisonDeployment garrisonDeployment;
	public LinearLayout armyListLayout;
	public TextView armyCountView;
	/**
	 * Running sum over all rows. During a drag the dragged row is taken out at touch start and
	 * added back at stop, so the clamp in onProgressChanged sees only the other rows.
	 */
	public int totalTroops;
	public int maxTroops;
	public Button deployButton;
	/**
	 * Remaining lock in milliseconds. While it is above zero, the deploy button shows the
	 * formatted time and stays disabled.
	 */
	public long cooldownTime;
	public ArmyAdapter armyAdapter;
	public boolean defenseMode = true;
	public SaveClickListener saveClickListener;
	public CooldownObserver cooldownObserver;
	public final int goldenColor = GameActivity.GAME_ACT.getResources()
			.getColor(R.color.golden);
	public final int redColor = GameActivity.GAME_ACT.getResources().getColor(
			R.color.red);

	/**
	 * reloadDeployments must run before ArmyAdapter exists, because loadArmies reads the
	 * deployment objects. At this point the button, count view and adapter are still null, so it
	 * only fetches data and may start the cooldown observer.
	 */
	public DefenseSetView(boolean mode, TrainingPanel panel) {
		super(GameActivity.GAME_ACT, panel);
		defenseMode = mode;
		saveClickListener = new SaveClickListener();
		
		setTitleResource(mode ? R.string.anti_plunder : R.string.anti_conquest);
		
		reloadDeployments();
		armyAdapter = new ArmyAdapter(activity);
		sliderChanged = new int[armyAdapter.getCount()];
		radioChanged = new int[sliderChanged.length];
	}

	@Override
	public View createInnerView() {
		// Bottom bar whose clear and deploy buttons both go to this view's onClick; deployButton
		// is kept so the cooldown can be shown on it.
		View defenseSetBottom = View.inflate(activity,
				R.layout.defense_set_bottom, null);
		((Button) defenseSetBottom.findViewById(R.id.defense_set_clear))
				.setOnClickListener(this);
		deployButton = (Button) defenseSetBottom.findViewById(R.id.defense_set_btn);
		deployButton.setOnClickListener(this);
		return defenseSetBottom;
	}

	/**
	 * Drops the adapter's rows and maps and detaches the cooldown observer; onShow fetches and
	 * rebuilds them.
	 */
	@Override
	public void onHide() {
		if(armyAdapter != null){
			armyAdapter.clearAll();
		}
		if (cooldownObserver != null) {
			SecondClock.getInstance().deleteObserver(cooldownObserver);
		}
	}
	

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
		reloadDeployments();
		onRefreshDone();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public View createScrollContent() {
		ViewGroup view = (ViewGroup) View.inflate(activity,
				R.layout.defense_set_layout, null);
		armyCountView = (TextView) view.findViewById(R.id.textview_army_count);
		((Button) view.findViewById(R.id.btn_help)).setOnClickListener(this);
		// 防守 和防守描述
		TextView title = (TextView) view.findViewById(R.id.defense_des);

		DefenseRatioConfig ratioConfig = (DefenseRatioConfig) GameProtocolUtil
				.getInstance().createProtocol(6);
		if (defenseMode) {
			maxTroops = defenseDeployment.troopLimit;
			// Minimum shown in the description: a troopLimit of 1000 with minDefensePercent 30
			// gives 300, and a percent of zero or less shows 0.
			int t = ratioConfig.minDefensePercent > 0 ? (maxTroops * ratioConfig.minDefensePercent) / 100 : 0;
			String tmpstr = String.format(
					activity.getResources().getString(R.string.nv01s734), t,
					maxTroops);
			tmpstr = "\n" + tmpstr;
			title.setText(activity.getResources().getString(R.string.nv01s570)
					+ tmpstr);
			// Adds onto totalTroops without resetting it first.
			for (int i = 0; i < defenseDeployment.slotCount; i++) {
				totalTroops += defenseDeployment.getSlots().get(i).deployedCount;
			}
		} else {
			maxTroops = garrisonDeployment.troopLimit;
			int t = ratioConfig.minDefensePercent > 0 ? (maxTroops * ratioConfig.minDefensePercent) / 100 : 0;
			String tmpstr = String.format(
					activity.getResources().getString(R.string.nv01s734), t,
					maxTroops);
			tmpstr = "\n" + tmpstr;
			title.setText(activity.getResources().getString(R.string.nv01s571)
					+ tmpstr);
			for (int i = 0; i < garrisonDeployment.slotCount; i++) {
				totalTroops += garrisonDeployment.getSlots().get(i).deployedCount;
			}
		}

		armyCountView.setText(activity.getString(R.string.S09641, totalTroops,
				maxTroops));

		if (totalTroops >= maxTroops) {
			armyCountView.setTextColor(redColor);
		}

		armyListLayout = (LinearLayout) view.findViewById(R.id.army_list_layout);
		armyAdapter.loadArmies();
		refreshArmyList();
		return view;
	}
	
	/**
	 * Keeps one child view per adapter row, found by the id R.string.app_name + i + 1 and handed
	 * back to getView for rebinding. The change arrays grow to the row count, padded with zeros.
	 * Trailing rows are then removed: with 5 old rows and 3 entries, positions 3 and 4 go and the
	 * loop stops at 5.
	 */
	public final void refreshArmyList(){
		int size = armyAdapter.getCount();
		if (sliderChanged != null && sliderChanged.length < size) {
			sliderChanged = Arrays.copyOf(sliderChanged, size);
			radioChanged = Arrays.copyOf(radioChanged, size);
		}
		View armyItemView;
		int index;
		for (int i = 0; i < size; i++) {
			index = R.string.app_name + i + 1;
			armyItemView = armyListLayout.findViewById(index);
			if(armyItemView == null){
				armyItemView = armyAdapter.getView(i, armyItemView, null);
				armyItemView.setId(index);
				armyListLayout.addView(armyItemView);
			}else{
				armyItemView = armyAdapter.getView(i, armyItemView, null);
			}
		}
		for (int i = size; (armyItemView = armyListLayout.findViewById(R.string.app_name + i + 1)) != null; i++) {
			armyListLayout.removeView(armyItemView);
		}
	}

	/**
	 * Refetches both deployments, applies the active cooldown to the button, recounts the totals
	 * and rebuilds the rows. Each UI step is skipped while its view or the adapter does not exist
	 * yet.
	 */
	public final void reloadDeployments() {
		// 2010: garrison deployment, 2013: defense deployment
		garrisonDeployment = (GarrisonDeployment) GameProtocolUtil
				.getInstance().createProtocol(2010);
		defenseDeployment = (DefenseDeployment) GameProtocolUtil.getInstance()
				.createProtocol(2013);
		cooldownTime = (defenseMode ? defenseDeployment.cooldown
				: garrisonDeployment.cooldown);
		// 调整按钮显示
		if (cooldownTime > 0) {
			if(deployButton != null){
				deployButton.setText(UiHelper.formatHms(cooldownTime));
				deployButton.setEnabled(false);
				armyAdapter.notifyDataSetChanged();
			}
			if (cooldownObserver == null) {
				cooldownObserver = new CooldownObserver();
			}
			SecondClock.getInstance().addObserver(cooldownObserver);
		} else {
			if(deployButton != null){
				deployButton.setText(R.string.save_deployment);
				deployButton.setEnabled(true);
				armyAdapter.notifyDataSetChanged();
			}
		}
		if (armyCountView != null) {
			// Reset before summing so repeated reloads do not add up; red marks a total at or over
			// the limit.
			totalTroops = 0;
			if (defenseMode) {
				maxTroops = defenseDeployment.troopLimit;
				for (int i = 0; i < defenseDeployment.slotCount; i++) {
					totalTroops += defenseDeployment.getSlots().get(i).deployedCount;
				}
			} else {
				maxTroops = garrisonDeployment.troopLimit;
				for (int i = 0; i < garrisonDeployment.slotCount; i++) {
					totalTroops += garrisonDeployment.getSlots().get(i).deployedCount;
				}
			}
			armyCountView.setText(activity.getString(R.string.S09641,
					totalTroops, maxTroops));
			armyCountView.setTextColor(totalTroops >= maxTroops ? redColor
					: goldenColor);

		}
		if (armyAdapter != null) {
			armyAdapter.loadArmies();
			refreshArmyList();
		}
	}

	/**
	 * True while a balance is pending or any row's slider or stance differs from its value at
	 * bind.
	 */
	public boolean hasChanges() {
		if (deployDirty) {
			return true;
		}
		int count = sliderChanged.length;
		for (int i = 0; i < count; i++) {
			if (sliderChanged[i] == 1 || radioChanged[i] == 1) {
				return true;
			}
		}
		return false;
	}

	public final void onRefreshDone() {
	}

	/**
	 * Holds the active slots in order plus unitId-keyed counts and stances; SaveClickListener
	 * sends the maps, not the slot objects.
	 */
	public class ArmyAdapter extends BaseAdapter {

		public List<ArmyUnitSlot> armyEntries = new ArrayList<ArmyUnitSlot>();
		public SparseIntArray counts = new SparseIntArray();
		public SparseIntArray stances = new SparseIntArray();
		public String countFormat;
		public final Context context;

		public ArmyAdapter(Context context) {
			this.context = context;
			countFormat = activity.getString(R.string.S09641);
			loadArmies();
		}

		public void clearAll() {
			armyEntries.clear();
			counts.clear();
			stances.clear();
		}

		public SparseIntArray getCounts() {
			return counts;
		}

		public SparseIntArray getStances() {
			return stances;
		}

		/**
		 * Spreads maxTroops over the units in proportion to ownedCount, or deploys everything
		 * owned when the owned total is below the limit, and sets each stance to 1 (pause).
		 * Example: a limit of 10 and three units owning 5 each give ceil(3.33) = 4 each, total 12.
		 * The trim loop then takes one from each of the first two, ending at 3, 3, 4.
		 */
		public void balanceCounts() {
			if (deployDirty) {
				return;
			}
			int i;
			int defaultStance = 1;
			int totalAvailable = 0;
			stances.clear();
			counts.clear();
			for (i = 0; i < armyEntries.size(); i++) {
				ArmyUnitSlot entry = armyEntries.get(i);
				stances.append(entry.unitId, defaultStance);
				totalAvailable += entry.ownedCount;
			}
			// 士兵总数大于等于上限
			if (totalAvailable >= maxTroops) {
				for (i = 0; i < armyEntries.size(); i++) {
					ArmyUnitSlot entry = armyEntries.get(i);
					double ratio = (double) entry.ownedCount / totalAvailable;
					counts.append(entry.unitId, (int) Math.ceil(maxTroops * ratio));
				}
			} else {
				for (i = 0; i < armyEntries.size(); i++) {
					ArmyUnitSlot entry = armyEntries.get(i);
					counts.append(entry.unitId, entry.ownedCount);
				}
			}
			totalTroops = 0;
			for (i = 0; i < armyEntries.size(); i++) {
				ArmyUnitSlot entry = armyEntries.get(i);
				int key = entry.unitId;
				// Writes the result into the slot objects themselves and rebuilds totalTroops from
				// them.
				entry.stance = stances.get(key);
				entry.deployedCount = counts.get(key);
				totalTroops += entry.deployedCount;
			}
			// trim the rounding excess one troop at a time, cycling over units that keep at least 2
			int index = 0;
			// Counts consecutive units holding fewer than 2 troops. Once it reaches the unit
			// count, nobody can give a troop, and the loop stops even if the total is still over
			// the limit.
			int visited = 0;
			for (; totalTroops > maxTroops; index++) {
				if (index == armyEntries.size()) {
					index = 0;
				}
				ArmyUnitSlot entry = armyEntries.get(index);
				int lastOne = 1;
				if (entry.deployedCount >= 2) {
					int key = entry.unitId;
					counts.append(key, counts.get(key) - 1);
					entry.deployedCount -= lastOne;
					totalTroops -= lastOne;
					visited = 0;
				} else {
					visited++;
					if (visited == armyEntries.size()) {
						break;
					}
				}
			}
			// Makes further clear presses no-ops until a row edit or a successful save clears the
			// flag.
			deployDirty = true;
		}

		/**
		 * Rebuilds the list and both maps from the active mode's slots. toArray copies references,
		 * so armyEntries holds the deployment's own slot objects.
		 */
		public void loadArmies() {
			clearAll();
			ArmyUnitSlot[] armies;
			if (defenseMode) {
				List<ArmyUnitSlot> units = defenseDeployment.getSlots();
				armies = new ArmyUnitSlot[units.size()];
				units.toArray(armies);
			} else {
				List<ArmyUnitSlot> units = garrisonDeployment.getSlots();
				armies = new ArmyUnitSlot[units.size()];
				units.toArray(armies);
			}

			armyEntries.addAll(Arrays.asList(armies));
			for (int i = 0; i < armyEntries.size(); i++) {
				ArmyUnitSlot entry = armyEntries.get(i);
				counts.append(entry.unitId, entry.deployedCount);
				stances.append(entry.unitId, entry.stance);
			}

		}
		/**
		 * Per-row binding and listener. count and checkedId keep the values seen at bind, so edits
		 * can be flagged in sliderChanged and radioChanged at position.
		 */
		class ArmyItemHolder implements SeekBar.OnSeekBarChangeListener,
				GameActivity.ResultCallback, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
			public ImageView iconView;
			public LinearLayout seekBarLayout;
			public ImageView inputButton;
			public RadioGroup stanceGroup;
			public RadioButton advanceButton;
			public RadioButton pauseButton;
			public ArmyUnitSlot slot;
			public GameSeekBar seekBar;
			public boolean tracking = false;
			public long count;
			public NumberInputDialog inputDialog;
			public int checkedId;
			public int position;

			public ArmyItemHolder() {
				inputDialog = new NumberInputDialog(this);
			}

			/**
			 * Applies a typed count as if the slider were dragged. Start tracking removes this row
			 * from totalTroops, a progress change seen while tracking is clamped by
			 * onProgressChanged, and stop adds the final value back and stores it. Example: the
			 * limit is 100 and the total is 80 with this row at 20; entering 70 leaves room for
			 * only 40, so the row ends at 40.
			 */
			public final void applyCount(int count) {
				deployDirty = false;
				SeekBar bar = seekBar.getSeekBar();
				onStartTrackingTouch(bar);
				seekBar.setProgress(count);
				onStopTrackingTouch(bar);
			}

			@Override
			public void onResult(String result) {
				// Any parse failure, such as empty or non-numeric input, falls back to the slider
				// maximum, which is then clamped to the room left.
				String input = result.trim();
				int count = 0;
				try {
					count = Integer.parseInt(input);
					applyCount(count);
				} catch (Exception e) {
					applyCount(seekBar.getMax());
				}
			}

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				deployDirty = false;
				int defaultStance = 0;
				if (checkedId == R.id.radio_advance) {
					defaultStance = 0;
					stances.append(slot.unitId, defaultStance);
				} else if (checkedId == R.id.radio_pause) {
					defaultStance = 1;
					stances.append(slot.unitId, defaultStance);
				}
				radioChanged[position] = checkedId != this.checkedId ? 1 : 0;
			}

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 1);
				if (inputDialog == null) {
					inputDialog = new NumberInputDialog(this);
				}
				AlertManager.show(GameActivity.GAME_ACT, inputDialog);
			}

			/**
			 * Ignored outside a drag or applyCount. Example: with a limit of 100 and the other
			 * rows at 70, moving to 50 hits the limit, so the bar is pushed back to 30 and the
			 * total shows 100/100 in red.
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (!tracking) {
					return;
				}
				if (totalTroops + progress < maxTroops) {
					armyCountView.setText(String.format(countFormat,
							totalTroops + progress, maxTroops));
					armyCountView.setTextColor(goldenColor);
					this.seekBar.setRightLabel2Text(UiHelper
							.formatGroupedNumber((long) progress));
				} else {
					int allowed = maxTroops - totalTroops;
					armyCountView.setText(String.format(countFormat, maxTroops,
							maxTroops));
					armyCountView.setTextColor(redColor);
					this.seekBar.setRightLabel2Text(UiHelper
							.formatGroupedNumber((long) allowed));
					this.seekBar.setProgress(allowed);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				tracking = true;
				totalTroops -= seekBar.getProgress();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				tracking = false;
				int count = seekBar.getProgress();
				totalTroops += count;
				counts.put(slot.unitId, count);
				// Flags the row when the final count differs from deployedCount at bind.
				sliderChanged[position] = count != this.count ? 1 : 0;
			}

		}

		@Override
		public int getCount() {
			return armyEntries.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < 0 || position > armyEntries.size() - 1) {
				return null;
			}
			return armyEntries.get(position);
		}

		@Override
		public long getItemId(int position) {
			if (position < 0 || position > armyEntries.size() - 1) {
				return -1;
			}
			return armyEntries.get(position).unitId;
		}

		/**
		 * Inflates the row and its GameSeekBar once and keeps the holder in the tag. Every bind
		 * resets range, progress, stance, listeners and labels from the slot.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArmyItemHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.army_setted_layout, null);
				holder = new ArmyItemHolder();
				// 头像 icon
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.defense_item_icon);
				holder.seekBarLayout = (LinearLayout) convertView
						.findViewById(R.id.seek_bar_layout);
				holder.inputButton = (ImageView) convertView
						.findViewById(R.id.defense_input_button_steel);

				holder.seekBar = new GameSeekBar(context, 0, maxTroops);
				holder.seekBarLayout.addView(holder.seekBar);
				holder.seekBar.setMinMax(0, maxTroops);
				holder.seekBar.setInputHide();
				holder.stanceGroup = (RadioGroup) convertView
						.findViewById(R.id.radio_group);
				holder.advanceButton = (RadioButton) convertView
						.findViewById(R.id.radio_advance);
				holder.pauseButton = (RadioButton) convertView
						.findViewById(R.id.radio_pause);

				convertView.setTag(holder);
			} else {
				holder = (ArmyItemHolder) convertView.getTag();
			}
			ArmyUnitSlot slot = armyEntries.get(position);
			holder.slot = slot;
			long count = holder.count = slot.deployedCount;
			// Read before the check call below, so it is the group's earlier selection and serves
			// as the baseline in onCheckedChanged.
			holder.checkedId = holder.stanceGroup.getCheckedRadioButtonId();
			holder.position = position;

			holder.seekBar.setMinMax(0, maxTroops);
			holder.seekBar.setProgress((int) count);
			holder.seekBar
					.setRightLabel2Text(UiHelper.formatGroupedNumber(count));
			RadioButton stance = slot.stance == 0 ? holder.advanceButton
					: holder.pauseButton;
			holder.stanceGroup.check(stance.getId());
			// 调整军队数量显示
			if (totalTroops < maxTroops) {
				armyCountView.setText(String.format(countFormat, totalTroops,
						maxTroops));
				armyCountView.setTextColor(goldenColor);
			} else {
				armyCountView.setText(String.format(countFormat, maxTroops,
						maxTroops));
				armyCountView.setTextColor(redColor);
			}
			holder.seekBar.getSeekBar().setOnSeekBarChangeListener(holder);
			holder.inputButton.setOnClickListener(holder);
			holder.stanceGroup.setOnCheckedChangeListener(holder);
			ImageLoader.displayImage(UnitUtils.keyOf(slot.unitId, AppConfig.side), ImageCategory.army, holder.iconView);
			holder.seekBar.setLeftLabel2Text(slot.name);
			// Replaces the count label set above with the owned-count text.
			holder.seekBar.setRightLabel2Text(activity.getString(
					R.string.nv01s643, slot.ownedCount));
			convertView.setBackgroundResource(R.drawable.list_bg_unclickable);
			return convertView;
		}

	}

	/**
	 * Turns the adapter maps into one entry per unitId, in ascending key order. It then sends
	 * command 2012 with the city id and 1 for defense or 0 for garrison, and the reply arrives in
	 * onCmmandFinished.
	 */
	class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			GameActivity.GAME_ACT.showLoading();
			DeployRequest request = (DeployRequest) GameProtocolUtil
					.getInstance().createProtocol(2012);
			SparseIntArray counts = armyAdapter.getCounts();
			SparseIntArray stances = armyAdapter.getStances();
			List<ArmyDeployEntry> dataList = new ArrayList<ArmyDeployEntry>();

			for (int i = 0; i < counts.size(); i++) {
				ArmyDeployEntry entry = new ArmyDeployEntry();
				int key = counts.keyAt(i);
				entry.unitId = key;
				entry.count = counts.get(key);
				entry.stance = stances.get(key);
				dataList.add(entry);
			}

			// When over the limit, the loading indicator is hidden again and nothing is sent.
			if (totalTroops > maxTroops) {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(R.string.nv01s637);
				return;
			}

			request.setDeployment(AppConfig.cityId, defenseMode ? 1 : 0, dataList);
			GameProtocolUtil.getInstance().sendRequest(DefenseSetView.this,
					new int[] { 2012 });
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.defense_set_btn) {
			DefenseRatioConfig ratioConfig = (DefenseRatioConfig) GameProtocolUtil
					.getInstance().createProtocol(6);
			// Integer arithmetic: a limit of 1000 at 30 percent needs at least 300 troops before
			// the confirmation opens.
			if (totalTroops < maxTroops * ratioConfig.minDefensePercent / 100) {
				MainUi.getInstance().animToast.show(R.string.nv01s735);
			} else {
				DialogHelper.showSimpleMessageRes(R.string.nv01s677,
						saveClickListener);
			}
		} else if (v.getId() == R.id.defense_set_clear) {
			SoundPlayer.play((byte) 0);
			armyAdapter.balanceCounts();
			reloadDeployments();
		} else if (v.getId() == R.id.btn_help) {
			SoundPlayer.play((byte) 1);
			DialogHelper.showMessageRes(R.string.nv01s572, null);
		}
	}

	/**
	 * Set by balanceCounts and cleared by row edits and a successful save; hasChanges treats it as
	 * a pending change.
	 */
	public boolean deployDirty = false;
	public int[] sliderChanged;
	public int[] radioChanged;

	/**
	 * Deployment replies reload the window and end the loading indicator. A successful save clears
	 * the change state and requests the active deployment, leaving the indicator up until that
	 * reply.
	 */
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 2010:
		case 2013:
			if (command.resultCode == 1) {
				reloadDeployments();
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(
						activity.getString(R.string.S11076));
			} else {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
			break;
		case 2012:
			if (command.resultCode == 1) {
				deployDirty = false;
				for (int i = 0; i < sliderChanged.length; i++) {
					sliderChanged[i] = 0;
				}

				GameProtocolUtil.getInstance().sendRequest(this,
						new int[] { defenseMode ? 2013 : 2010 });
			} else {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
			break;
		}

	}

	/**
	 * Each SecondClock update removes 1000 ms and advances the deployment's timer. Once the time
	 * is used up, it shows loading, unregisters itself and requests the active deployment, whose
	 * reply reloads the button state.
	 */
	private class CooldownObserver implements Observer {
		@Override
		public void update(Observable o, Object data) {
			if (cooldownTime > 0) {
				cooldownTime -= 1000;
				if (defenseMode) {
					defenseDeployment.tick();
				} else {
					garrisonDeployment.tick();
				}
				if(deployButton != null){
					deployButton.setText(UiHelper.formatHms(cooldownTime));
				}
			} else {
				GameActivity.GAME_ACT.showLoading();
				SecondClock.getInstance().deleteObserver(this);
				int protocol = (defenseMode ? defenseDeployment
						: garrisonDeployment).commandId;
				GameProtocolUtil.getInstance().sendRequest(
						DefenseSetView.this, new int[]{protocol});
			}
		}
	}

}
