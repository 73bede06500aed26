/*
 * A window that lists officers with an active formation and lets the player add or edit one.
 * createInnerView wires the add button, createContentView builds the FormationAdapter and the
 * SimpleListView, and onShow refills the filtered list before refreshing. Each row binds an
 * EditFormationClickListener to its officer; both the add and the edit paths send request 11039
 * and open OfficerLineupPanel from their callbacks, reaching this page's activity through
 * getActivity. Formation members are looked up by id in the same OfficerManager the list is drawn
 * from.
 */
package app.formation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Formation;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.ui.SimpleListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

/**
 * Lists officers whose formationFlag and formation status are both 1. Each row shows that officer
 * and the first one or two officers whose ids are in its formation.
 */
public class FormationListPage extends BaseWindow {
	/**
	 * Both are set only in createContentView, and onShow uses them without a null check.
	 */
	public SimpleListView listPage;
	public FormationAdapter adapter;
	
	public FormationListPage(Context context) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.G004012);	
	}

	/**
	 * Lets the formation callbacks and the adapter reach the page's activity, which holds the
	 * window manager.
	 */
	public static GameActivity getActivity(FormationListPage page) {
		return page.activity;
	}

	@Override
	public View createInnerView() {
		// The inner view holds the add button; each page gets its own AddFormationClickListener,
		// which carries the page on to the callback.
		View view = View.inflate(activity, R.layout.formation_layout, null);
		Button button = (Button)view.findViewById(R.id.add_formation);
		button.setOnClickListener(new AddFormationClickListener(this));
		return view;
	}

	/**
	 * onHide, onClose and onSwitchOut do nothing, so the adapter keeps its data until the next
	 * onShow reload.
	 */
	@Override
	public void onHide() {}

	@Override
	public void onClose() {}

	@Override
	public void onSwitchOut() {}

	@Override
	public void onShow() {
		// The filtered list is rebuilt before the view refreshes. Without reload() the rows keep
		// the data taken when the adapter was built. This assumes createContentView has already
		// set adapter and listPage.
		adapter.reload();
		listPage.refresh();
	}

	/**
	 * onRefresh does nothing; only onShow refills the list.
	 */
	@Override
	public void onRefresh() {}

	@Override
	public View createContentView() {
		// The adapter's constructor already fills the list once, so rows exist before the first
		// onShow.
		adapter = new FormationAdapter();
		listPage = new SimpleListView();	
		listPage.getListView().setBackgroundColor(activity.getResources().getColor(R.color.none));
		// Shown when no officer passes the reload() filter.
		listPage.setEmptyTextRes(R.string.G004022);
		listPage.setAdapter(adapter);
		return listPage.getRootView();
	}
	
	public class FormationAdapter extends BaseAdapter {
		public OfficerManager formationData;
		public ArrayList<Officer> filteredFormations;
		
		public FormationAdapter() {
			super();
			// createProtocol(11027) gives the manager whose officers list is filtered and whose
			// getOfficer resolves formation member ids; it is fetched once and kept for the
			// adapter's life.
			formationData = (OfficerManager)GameProtocolUtil.getInstance().createProtocol(11027);
			// One list instance for the adapter's whole life; reload clears and refills it in
			// place.
			filteredFormations = new ArrayList<Officer>();
			reload();
		}

		/** The page of this list; the row listeners' callbacks reach the page through it. */
		public FormationListPage getPage() {
			return FormationListPage.this;
		}
		
		/**
		 * Clears and refills the list in the manager's officer order. Because && short-circuits,
		 * formation is only read for officers with formationFlag 1, so those officers need a
		 * non-null formation.
		 */
		public void reload() {
			filteredFormations.clear();
			// Example: officers A (hasFormation 1, status 1), B (hasFormation 0) and C
			// (hasFormation 1, status 0) leave only A in the list.
			for(int i = 0; i < formationData.officers.size(); i++){
				if(formationData.officers.get(i).hasFormation == 1 && formationData.officers.get(i).formation.status == 1){
					filteredFormations.add(formationData.officers.get(i));
				}
			}
		}

		@Override
		public int getCount() {
			return filteredFormations.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the Officer from the filtered list, so positions match the rows and not the
			// manager's full list.
			return filteredFormations.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Rows are recycled: a new row looks up its views once and stores them in a ViewHolder
			// tag; a reused row reads them back from the tag.
			if (convertView == null) {
				// Inflated with a null parent, so the row root's layout parameters are not applied
				// during inflation.
				view = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.formation_content_item, null);
				holder = new ViewHolder();
				holder.formationIcon = (ImageView)view.findViewById(R.id.formation_icon);
				holder.formationState = (TextView)view.findViewById(R.id.formation_state);
				holder.editButton = (ImageView)view.findViewById(R.id.edit_formation);
				holder.officerName = (TextView)view.findViewById(R.id.formation_officer_name);
				holder.officerLevel = (TextView)view.findViewById(R.id.formation_officer_level);
				holder.officerStars = (ImageView)view.findViewById(R.id.formation_officer_stars);
				holder.officerMilitary = (TextView)view.findViewById(R.id.formation_officer_military);
				holder.officerLogistics = (TextView)view.findViewById(R.id.formation_officer_logistics);
				holder.officerKnowledge = (TextView)view.findViewById(R.id.formation_officer_knowledge);
				holder.secondOfficerName = (TextView)view.findViewById(R.id.second_officer_name);
				holder.secondOfficerLevel = (TextView)view.findViewById(R.id.second_officer_level);
				holder.secondOfficerStars = (ImageView)view.findViewById(R.id.second_officer_stars);
				holder.secondOfficerMilitary = (TextView)view.findViewById(R.id.second_officer_military);
				holder.secondOfficerLogistics = (TextView)view.findViewById(R.id.second_fficer_logistics); 
				holder.secondOfficerKnowledge = (TextView)view.findViewById(R.id.second_officer_knowledge);
				holder.thirdNameLayout = (LinearLayout)view.findViewById(R.id.layout_third_officer_name);	
				holder.thirdLayout = (LinearLayout)view.findViewById(R.id.layout_third_officer_linearlayout);
				holder.thirdOfficerName = (TextView)view.findViewById(R.id.third_officer_name);
				holder.thirdOfficerLevel = (TextView)view.findViewById(R.id.third_officer_level);
				holder.thirdOfficerStars = (ImageView)view.findViewById(R.id.third_officer_stars);
				holder.thirdOfficerMilitary = (TextView)view.findViewById(R.id.third_officer_military);
				holder.thirdOfficerLogistics = (TextView)view.findViewById(R.id.third_officer_logistics);
				holder.thirdOfficerKnowledge = (TextView)view.findViewById(R.id.third_officer_knowledge);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// The row reads the list as of the last reload; changes to the manager's officers
			// appear only after reload and a refresh.
			Officer fData = filteredFormations.get(position);
			ImageLoader.displayImage(fData.icon, ImageCategory.officer, holder.formationIcon);
			// state must be a valid index into officerStates.
			holder.formationState.setText(IntelConstants.stateNames[fData.state]);
			holder.officerName.setText(fData.name);
			holder.officerLevel.setText("Lv." + fData.level);
			// Stars are 1-based: 1 star uses starIcons[0], so a stars value of 0 would index -1.
			holder.officerStars.setImageResource(IntelConstants.starIcons[fData.star-1]);
			// The int cast truncates the bonus, so military 50 with bonus 3.7 shows "50(+3)".
			holder.officerMilitary.setText(Integer.toString(fData.military) + "(+" + fData.militaryAdd + ")");
			// Each stat of the listed officer shows base and bonus separately: logistics 40 with
			// logisticsAdd 5 shows "40(+5)".
			holder.officerLogistics.setText(Integer.toString(fData.logistics) + "(+" + fData.logisticsAdd + ")");
			holder.officerKnowledge.setText(Integer.toString(fData.knowledge) + "(+" + fData.knowledgeAdd + ")");
			// reload read status from this formation, so for a listed officer it was non-null at
			// the last reload.
			Formation formation = fData.formation;
			// The formation must hold at least one id, and getOfficer must find it, because the
			// result is used without a null check.
			long secondId = formation.officerIds.get(0);
			Officer second = formationData.getOfficer(secondId);
			// The member's name is formatted into string nv01s608 by getString, so the text around
			// the name comes from that resource.
			holder.secondOfficerName.setText(getActivity(FormationListPage.this).getString(R.string.nv01s608, second.name));
			holder.secondOfficerLevel.setText("Lv." + second.level);
			holder.secondOfficerStars.setImageResource(IntelConstants.starIcons[second.star-1]);
			// Formation members show base plus extra as one number, with no bonus part.
			holder.secondOfficerMilitary.setText(Integer.toString(second.military + second.militaryAdd));
			holder.secondOfficerLogistics.setText(Integer.toString(second.logistics + second.logisticsAdd));
			holder.secondOfficerKnowledge.setText(Integer.toString(second.knowledge + second.knowledgeAdd));
			// With exactly one id the third-officer views are hidden. With more ids only index 1
			// is shown; ids past index 1 never appear.
			if (formation.officerIds.size() == 1) {
				// Visibility is set on both branches because a recycled row may still carry the
				// other branch's state.
				holder.thirdNameLayout.setVisibility(View.GONE);
				holder.thirdLayout.setVisibility(View.GONE);
				holder.thirdOfficerStars.setVisibility(View.GONE);
			} else {
				long thirdId = formation.officerIds.get(1);
				Officer third = formationData.getOfficer(thirdId);
				holder.thirdOfficerName.setText(getActivity(FormationListPage.this).getString(R.string.nv01s608, third.name));
				holder.thirdOfficerLevel.setText("Lv." + third.level);
				holder.thirdOfficerStars.setImageResource(IntelConstants.starIcons[third.star-1]);
				holder.thirdOfficerMilitary.setText(Integer.toString(third.military + third.militaryAdd));
				holder.thirdOfficerLogistics.setText(Integer.toString(third.logistics + third.logisticsAdd));
				holder.thirdOfficerKnowledge.setText(Integer.toString(third.knowledge + third.knowledgeAdd));
				holder.thirdNameLayout.setVisibility(View.VISIBLE);
				holder.thirdLayout.setVisibility(View.VISIBLE);
				holder.thirdOfficerStars.setVisibility(View.VISIBLE);
			}
			// The listener is replaced on every bind so a recycled row's button acts on this row's
			// officer.
			holder.editButton.setOnClickListener(new EditFormationClickListener(this, fData));
			// INVISIBLE rather than GONE keeps the button's space, so rows line up whatever the
			// state.
			holder.editButton.setVisibility(fData.state == 0 ? View.VISIBLE : View.INVISIBLE);
			// Striping: even positions (0, 2, …) get the background, odd positions get none
			// (resource 0).
			view.setBackgroundResource(position % 2 == 1 ? 0 : R.drawable.list_bg_unclickable);
			return view;
		}
		
		/**
		 * Caches a row's views once at inflation, in three groups: the listed officer, the first
		 * formation member and the second member, whose two layouts and star image are hidden or
		 * shown together.
		 */
		public class ViewHolder {	
			public ImageView formationIcon;
			public TextView formationState;
			public TextView officerName;
			public TextView officerLevel;
			public ImageView officerStars;
			public TextView officerMilitary;
			public TextView officerLogistics;
			public TextView officerKnowledge;
			public TextView secondOfficerName;
			public TextView secondOfficerLevel;
			public ImageView secondOfficerStars;
			public TextView secondOfficerMilitary;
			public TextView secondOfficerLogistics;
			public TextView secondOfficerKnowledge;
			public LinearLayout thirdLayout;
			public LinearLayout thirdNameLayout;
			public TextView thirdOfficerName;
			public TextView thirdOfficerLevel;
			public ImageView thirdOfficerStars;
			public TextView thirdOfficerMilitary;
			public TextView thirdOfficerLogistics;
			public TextView thirdOfficerKnowledge;
			public ImageView editButton;
		}
	}
}
