/*
 * Paged window listing army intelligence entries from the 19010 protocol data. listType picks the
 * title, the empty text and the detailsByType list shown; type 1 uses S370 and no_enemy_info. A
 * clock observer lowers each live entry's remaining seconds on every tick, and when one drops
 * below zero it asks the server for page 1 again; onCmmandFinished then resets the pager and pull
 * mode. Rows pick their tap listener by status: status 2 rows lead to a simple detail view or a
 * battlefield entry, and other rows lead to a detail view.
 */
package app.battle.intelligence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.constants.IntelConstants;
import app.event.EventCodes;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.map.DestinationEntry;
import app.command.map.DestinationList;
import app.command.army.ArmyInfo;
import app.command.army.DetailInfo;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class IntelligenceListPage2 extends BaseWindow implements Observer, CommandListener {
	/**
	 * Key of the detailsByType list the adapter shows, and the type sent when update re-requests
	 * page 1.
	 */
	public byte listType;
	public ArmyInfo intelligenceData;
	public PageBottomBar infoView;

	public IntelligenceAdapter adapter;
	public PullListView listView;
   
	/**
	 * Registers with SecondClock under EventCodes.CODE_10, so update runs on each tick until
	 * onHide unregisters it.
	 */
	public IntelligenceListPage2(BaseWindow parent, byte listType) {
		super(GameActivity.GAME_ACT,parent);
		int titleId = (listType == 1 ? R.string.S370 : R.string.S10018);
		setTitleResource(titleId);
		this.listType = listType;
		// 19010: army intelligence protocol
		this.intelligenceData = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
		SecondClock.getInstance().putObserver(EventCodes.CODE_10, this);
	}

	/**
	 * Must run before createInnerView, which attaches the refresh listener to listView and calls
	 * updatePullMode on it.
	 */
	@Override
	public View createContentView() {
		listView = new PullListView();
		adapter = new IntelligenceAdapter();
		listView.setAdapter(adapter);
		listView.setEmptyTextRes(listType == 1 ? R.string.no_enemy_info : R.string.no_alliance_info);		
		listView.updateEmptyState();
		return listView.getRootView();
	}

	@Override
	public View createInnerView() {
		infoView = new PageBottomBar(activity);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		updatePullMode();
		
        infoView.setOnPageChangeListener(new PageSelectListener(this));
        infoView.setCurrentPage(intelligenceData.currentPage);
        infoView.setPageCount(intelligenceData.pageCount);
        return infoView.getRootView();
	}
	
    /**
     * The row count comes from the data's count field, while getView reads rows from the
     * detailsByType list for listType, so that list must hold at least count entries.
     */
    class IntelligenceAdapter extends BaseAdapter {
		// outer page, for the click listeners declared outside this class
		final IntelligenceListPage2 page = IntelligenceListPage2.this;

		public IntelligenceAdapter() {
		}

		@Override
		public int getCount() {
			ArmyInfo armyInfo = getIntelligenceData(IntelligenceListPage2.this);
			return armyInfo.count;
		}

		/**
		 * Returns the position itself, boxed; the rows are looked up in getView instead.
		 */
		@Override
		public Object getItem(int index) {
			return index; 
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		/**
		 * A new row view is inflated and its holder is stored as the tag, and recycled views reuse
		 * that holder. The row's type indexes IntelConstants.typeIcons and typeNames; a negative
		 * type falls back to S10198 and a default image.
		 */
		@Override
		public View getView(int index, View view,ViewGroup parent) {
			ViewHolder holder;
            GameActivity act = getActivity(IntelligenceListPage2.this);
            if(view == null) {
                view = View.inflate(act, R.layout.intelligence_list_item_army, null);

                holder = new ViewHolder();
                holder.iconView = (ImageView)view.findViewById(R.id.img_intell_icon);
                holder.typeText = (TextView)view.findViewById(R.id.txt_intell_type);
                holder.stateText = (TextView)view.findViewById(R.id.txt_intell_state);
                holder.targetIcon = (ImageView)view.findViewById(R.id.img_target_icon);
                holder.targetTypeText = (TextView)view.findViewById(R.id.txt_target_type);
                holder.targetPosText = (TextView)view.findViewById(R.id.txt_target_pos);
                holder.remainTimeLayout = view.findViewById(R.id.llayout_remain_time);
                holder.remainTimeText = (TextView)view.findViewById(R.id.txt_remain_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            ArmyInfo data = getIntelligenceData(IntelligenceListPage2.this);
            ArrayList<DetailInfo> entries = data.detailsByType.get(getListType(IntelligenceListPage2.this));
            DetailInfo detail = entries.get(index);
            int[] typeNames = IntelConstants.typeNames;
            String[] typeIcons = IntelConstants.typeIcons;
            if(detail.type >= 0) {
            	ImageLoader.displayImage(typeIcons[detail.type], ImageCategory.intelligence,holder.iconView);
            	holder.typeText.setText(typeNames[detail.type]);
            } else {
            	holder.typeText.setText(R.string.S10198);
            	holder.iconView.setImageResource(R.drawable.net_img_default);
            }
            
            IntelligenceViews.loadTargetIcon(holder.targetIcon,detail.targetType,detail.targetIcon);
            
            String targetName = (detail.targetType >= 0 ? detail.targetName : act.getText(R.string.S10198).toString());
            // Position text appears only when posX is positive; for example, posX 12 and posY 30
            // give "[12,30]". The time is formatted from milliseconds, so 90 seconds becomes
            // 90000, and the 1000L multiply is done in long arithmetic.
            String posText = (detail.posX > 0 ? ("[" + detail.posX + "," + detail.posY + "]") : "");
            holder.targetTypeText.setText(targetName);
            holder.targetPosText.setText(posText);
            holder.remainTimeText.setText(UiHelper.formatHmsText(detail.remainingSeconds * 1000L));

            // Entries with no time left or an unknown type hide the countdown text and its layout.
            if(detail.remainingSeconds <= 0 || detail.type < 0) {
                holder.remainTimeText.setVisibility(View.INVISIBLE);
                holder.remainTimeLayout.setVisibility(View.GONE);
            } else {
                holder.remainTimeText.setVisibility(View.VISIBLE);
                holder.remainTimeLayout.setVisibility(View.VISIBLE);
            }

            int[] states = IntelConstants.statusNames;
            // A non-negative status indexes statusNames directly; a negative status shows entry 4.
            if(detail.status >= 0) {
            	holder.stateText.setText(states[detail.status]);
            } else {
            	holder.stateText.setText(states[4]);
            }
            
            // Status 2 rows turn red and start with the simple detail listener, which the checks
            // below may replace.
            if (detail.status == 2) {
            	view.setOnClickListener(new SimpleDetailClickListener(this,detail));
            	setTextColors(holder, act.getResources().getColor(R.color.red));
            	CityInfo infoById = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
    			DestinationList infoByType = (DestinationList) GameProtocolUtil.getInstance().createProtocol(15006);
    			// Sets isOwnCity when the row's position matches a city in the 2001 city list.
    			// With zero cities the loop never runs, and the flag keeps its previous value.
    			for (int idx = 0; idx < infoById.cityCount; ++idx) {
    				TargetEntry entry = infoById.cities.get(idx);
    				if (entry.x == detail.posX && entry.y == detail.posY) {
    					detail.isOwnCity = true;
    					break;
    				} else {
    					detail.isOwnCity = false;
    				}
    			}

    			// If no city matched, the position is checked against the 15006 destination list
    			// in the same way.
    			if (detail.isOwnCity == false) {
    				for (int idx = 0; idx < infoByType.count; ++idx) {
    					DestinationEntry entry = infoByType.entries.get(idx);
    					if (entry.posX == detail.posX && entry.posY == detail.posY) {
    						detail.isOwnCity = true;
    						break;
    					} else {
    						detail.isOwnCity = false;
    					}
    				}
    			}

    			// isAllyTarget compares the target coordinates, not the row position, against the
    			// same city list.
    			for (int idx = 0; idx < infoById.cityCount; ++idx) {
    				TargetEntry entry = infoById.cities.get(idx);
    				if (entry.x == detail.targetX && entry.y == detail.targetY) {
    					detail.isAllyTarget = true;
    					break;
    				} else {
    					detail.isAllyTarget = false;
    				}
    			}

    			// Either match swaps the tap listener for one that closes this window and enters
    			// the army's battlefield.
    			if (detail.isAllyTarget || detail.isOwnCity) {
    				view.setOnClickListener(new ArmyItemClickListener(this,detail));
    			}

            	// Status 2 rows always hide the time text, even when the check above made it
            	// visible.
            	holder.remainTimeText.setVisibility(View.INVISIBLE);
            } else {
            	// All other statuses get white text with a golden type label and open the detail
            	// listener.
            	setTextColors(holder, act.getResources().getColor(R.color.white));
            	holder.typeText.setTextColor(act.getResources().getColor(R.color.golden));
            	view.setOnClickListener(new DetailClickListener(this,detail));
            }
          
            return view;
        }
		
		 /**
		  * Colours only the type, state and target texts; the position and time texts keep their
		  * colours.
		  */
		 public final void setTextColors(ViewHolder holder, int color) {
	            holder.typeText.setTextColor(color);
	            holder.stateText.setTextColor(color);
	            holder.targetTypeText.setTextColor(color);
	     }
		
		class ViewHolder {
			public View remainTimeLayout;
			public ImageView iconView;
			public ImageView targetIcon;
			public TextView typeText;
			public TextView stateText;
			public TextView targetTypeText;
			public TextView targetPosText;
			public TextView remainTimeText;

			public ViewHolder() {
			}
		}
	}
	
	/**
	 * Has no null check on listView, so createContentView must have run. Examples: page 1 of 1
	 * disables pulling, 1 of 3 pulls from the end, 2 of 3 allows both, and 3 of 3 pulls from the
	 * start. A page count of 0 on page 1 also disables it.
	 */
	public final void updatePullMode(){
		if(intelligenceData.currentPage <= 1){
			if(intelligenceData.currentPage >= intelligenceData.pageCount){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}else{
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		}
		else{
			if(intelligenceData.currentPage < intelligenceData.pageCount){
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	/**
	 * Every 19010 reply closes the pull indicator and the loading overlay. Result code 1 updates
	 * the pager, and any other code shows the server's message as a toast.
	 */
	@Override
	public void onCmmandFinished(BaseCommand command) {
		if(command.commandId == 19010){
			listView.completeRefresh();
			GameActivity.GAME_ACT.hidenLoading();
			if(command.resultCode == 1){
				onRefresh();
			}else{
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}
	
	/**
	 * Updates only the pager and pull mode; update redraws the row contents on the next clock
	 * tick.
	 */
	@Override
	public void onRefresh() {
		infoView.setCurrentPage(intelligenceData.currentPage);
        infoView.setPageCount(intelligenceData.pageCount);
		updatePullMode();
	}

	/**
	 * Scans list keys 0 to 3, skipping missing lists and entries that are already below zero or
	 * have a negative type. Each counted entry loses one second, so an entry at 1 reaches 0 on one
	 * tick and -1 on the next. Reaching -1 redraws the list, shows the loading overlay and sends a
	 * 19010 request for page 1 of listType. The method then returns, so later entries skip this
	 * tick.
	 */
	@Override
	public void update(Observable observable, Object data) {	
		
		for (int index = 0; index <= 3; ++index) {
			ArrayList<DetailInfo> entries = intelligenceData.detailsByType.get(index);
			if (entries == null) {
				continue;
			}

			for (int i = 0; i < entries.size(); ++i) {
				DetailInfo detail = entries.get(i);
				if (detail.remainingSeconds < 0 || detail.type < 0) {
					continue;
				}
				entries.get(i).remainingSeconds -= 1;
				if (entries.get(i).remainingSeconds < 0) {
					if (listView != null) {
						adapter.notifyDataSetChanged();
						listView.updateEmptyState();
					}

					ArmyInfo info = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
					info.setRequest(listType,1);
					GameActivity.GAME_ACT.showLoading();
					GameProtocolUtil.getInstance().sendRequest(this,new int[]{19010});
					return;
				}
			}
		}

		// Reached only when no entry expired this tick. adapter is set whenever listView is, since
		// createContentView sets both.
		if (listView != null) {
			adapter.notifyDataSetChanged();
			listView.updateEmptyState();
		}
	}


	/**
	 * Stops the countdown and the automatic refresh requests it sends.
	 */
	@Override
	public void onHide() {
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onSwitchOut() {
		
	}

	@Override
	public void onClose() {
		
	}
    /**
     * Static accessors used by the adapter and by ArmyItemClickListener, which closes the window
     * through getFrame.
     */
    public static ArmyInfo getIntelligenceData(IntelligenceListPage2 instance) {
        return instance.intelligenceData;
    }

    public static GameActivity getActivity(IntelligenceListPage2 instance) {
        return instance.activity;
    }

    public static byte getListType(IntelligenceListPage2 instance) {
        return instance.listType;
    }
    public static WindowFrame getFrame(IntelligenceListPage2 instance) {
        return instance.frame;
    }

}
