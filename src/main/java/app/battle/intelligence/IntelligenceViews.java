/*
 * Static helpers for intelligence rows built around an EnemyInfoHolder. createItemView inflates
 * the row and stores its child views in the holder and the view tag. bindItem fills one holder
 * entry into that row, loadTargetIcon picks an image source by target type, and flagKeyFor maps an
 * action code to an image key. bindItem also sets each row's click behaviour. State-2 rows other
 * than types 5 and 6 get red text and an active or locate listener, or are disabled for type 3.
 * All other rows get white text, a golden type name and ItemDetailClickListener.
 */
package app.battle.intelligence;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyArgs;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.intel.IntelItem;
import app.command.map.DestinationEntry;
import app.command.map.DestinationList;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;

public class IntelligenceViews {
	
	/**
	 * A single static ArmyArgs reachable through getShared; a value one caller sets stays visible
	 * to the next.
	 */
	public static ArmyArgs shared = new ArmyArgs();
	
	/**
	 * Uses the same layout as IntelligenceAdapter, with one extra view: h.posText takes
	 * txt_remain_time.
	 */
	public static View createItemView(EnemyInfoHolder h) {
		LayoutInflater inflater = LayoutInflater.from(GameActivity.GAME_ACT);
		View view = inflater.inflate(R.layout.intelligence_list_item_army, null);
		h.enemyIcon = (ImageView) view.findViewById(R.id.img_intell_icon);
		h.enemyName = (TextView) view.findViewById(R.id.txt_intell_type);
		h.targetName = (TextView) view.findViewById(R.id.txt_intell_state);
		h.statusIcon = (ImageView) view.findViewById(R.id.img_target_icon);
		h.statusText = (TextView) view.findViewById(R.id.txt_target_type);
		h.timeText = (TextView) view.findViewById(R.id.txt_target_pos);
		h.lowerLayout = (LinearLayout) view.findViewById(R.id.llayout_remain_time);
		h.upperLayout = (LinearLayout) view.findViewById(R.id.layout_destination);
		h.posText = (TextView) view.findViewById(R.id.txt_remain_time);
		view.setTag(h);
		return view;
	}
	
	public static ArmyArgs getShared() {
		return shared;
	}
	
	/**
	 * A code and its negation map to the same key, except 1, 2, 8, 9, 10, 11, 14 and 20, which are
	 * listed only as positive. For example, -6 and 6 both give "f1102_2". Any unlisted code, 0
	 * included, gives "flag_rt_0".
	 */
	public static String flagKeyFor(int act) {
		switch (act) {
		case -13:
		case -12:
		case 12:
		case 13:
			return "f1102_6";
		case -4:
		case 4:
			return "f1102_1";
		case -3:
		case 3:
			return "f1102_3";
		case -6:
		case 6:
			return "f1102_2";
		case 20:
			return "f1102_5";
		case -7:
		case 7:
			return "f1102_4";
		case -5:
		case 5:
			return "f1102_8";
		case 1:
		case 2:
			return "flag_rt_2";
		case 9:
		case 14:
			return "flag_rt_9";
		case 8:
			return "flag_rt_8";
		case 10:
			return "flag_rt_10";
		case 11:
			return "flag_rt_11";
		default:
			return "flag_rt_0";
		}
		
	}
	
	/**
	 * postion indexes h.entries. As a side effect, the item's targetInList and destInList flags
	 * are written back on state-2 rows.
	 */
	public static void bindItem(View view, EnemyInfoHolder h, int postion, BaseWindow listener) {
		IntelItem item = h.entries.get(postion);
		GameActivity act = GameActivity.GAME_ACT;
		int[] iconKey = IntelConstants.typeNames;
		String[] typeKey = IntelConstants.typeIcons;
		// A negative type shows the S10198 string and the default image instead of indexing the
		// type arrays.
		if (item.type < 0) {
			h.enemyName.setText(R.string.S10198);
			h.enemyIcon.setImageResource(R.drawable.net_img_default);
		} else {
			ImageLoader.displayImage(typeKey[item.type], ImageCategory.intelligence, h.enemyIcon);
			h.enemyName.setText(iconKey[item.type]);
		}
		
		// Type 5 hides the upper block with INVISIBLE; other types fill it and make it visible
		// again on recycled rows.
		if (item.type == 5) {
			h.upperLayout.setVisibility(View.INVISIBLE);
		} else {
			loadTargetIcon(h.statusIcon, item.targetType, item.targetKey);
			if (item.targetType < 0) {
				h.statusText.setText(act.getText(R.string.S10198).toString());
			} else {
				h.statusText.setText(item.targetName);
			}
			
			if (item.posX >= 0) {
				h.timeText.setText("[" + item.posX + "," + item.posY + "]");
			} else {
				h.timeText.setText("");
			}
			
			h.upperLayout.setVisibility(View.VISIBLE);
		}
		
		// remainTime is multiplied by 1000 before formatting, so 90 becomes 90000. With no time or
		// a negative type, the row keeps its space but is hidden.
		if (item.remainTime > 0 && item.type >= 0) {
			h.lowerLayout.setVisibility(View.VISIBLE);
			h.posText.setText(UiHelper.formatHmsText(item.remainTime * 1000));
		} else {
			h.lowerLayout.setVisibility(View.INVISIBLE);
		}
		
		int[] stateKey = IntelConstants.statusNames;
		if (item.state >= 0) {
			h.targetName.setText(stateKey[item.state]);
		} else {
			h.targetName.setText(stateKey[4]);
		}
		
		int type = item.type;
		if (item.state == 2 && type != 5 && type != 6) {

			// Default listener for this branch; it is replaced below when the item's coordinates
			// match a known entry.
			view.setOnClickListener(new ActiveItemClickListener(h, postion, listener));
			
			int enableColor = act.getResources().getColor(R.color.red);
			setTextColors(h, enableColor);
			
			// 标记目标坐标与目的坐标是否在列表中
			CityInfo cs = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
			DestinationList dl = (DestinationList) GameProtocolUtil.getInstance().createProtocol(15006);
			// targetInList becomes true when any city in the 2001 data sits at (posX, posY). With
			// cityCount 0 the loop never runs and the flag keeps its previous value.
			for (int i = 0; i < cs.cityCount; i++) {
				TargetEntry te = cs.cities.get(i);
				if ((te.x == item.posX) && (te.y == item.posY)) {
					item.targetInList = true;
					break;
				} else {
					item.targetInList = false;
				}
			}
			
			// Destinations from the 15006 data are searched only when no city matched.
			if (!item.targetInList ) {
				for (int i = 0; i < dl.count; i++) {
					DestinationEntry de = dl.entries.get(i);
					if ((de.posX == item.posX) && (de.posY == item.posY)) {
						item.targetInList = true;
						break;
					} else {
						item.targetInList = false;
					}
				}
			}
			
			// destInList is checked against cities only, using destX and destY.
			for (int i = 0; i < cs.cityCount; i++) {
				TargetEntry te = cs.cities.get(i);
				if ((te.x == item.destX) && (te.y == item.destY)) {
					item.destInList = true;
					break;
				} else {
					item.destInList = false;
				}
			}
			
			// Type 3 rows are disabled and keep the active listener. Others are enabled and switch
			// to ItemLocateClickListener when either coordinate pair was found.
			if (item.type != 3) {
			
				view.setEnabled(true);
				
				if (item.destInList || item.targetInList) {
					view.setOnClickListener(new ItemLocateClickListener(item));
				}
				
			}  else {
				view.setEnabled(false);
			}
			
			// Hides the time row for this branch even when the earlier check made it visible.
			h.lowerLayout.setVisibility(View.INVISIBLE);
		} else {
			int disableColor = act.getResources().getColor(R.color.white);
			setTextColors(h, disableColor);
			int je = act.getResources().getColor(R.color.golden);
			h.enemyName.setTextColor(je);
			
			view.setOnClickListener(new ItemDetailClickListener(h, postion, listener));
		}
		
		// 类型 6 剩余时间为 0 时仍显示时间栏
		if (item.remainTime <= 0 && item.type == 6) {
			// Runs last, so it overrides the INVISIBLE set earlier for a remainTime of 0 or less.
			h.lowerLayout.setVisibility(View.VISIBLE);
			h.posText.setText(UiHelper.formatHmsText(0));
		}
	}
	
	/**
	 * Types 0, 3, 6, 9 and any unlisted type load by key through displayImage, each into its own
	 * category. Types 1 and 2 take a bitmap from the memory cache, and type 4 loads a PNG bitmap
	 * directly. For example, type 5 falls through to the maptile category.
	 */
	public static void loadTargetIcon(ImageView targetImg, int targetType, String targetKey) {
		switch (targetType) {
		case 0:
			ImageLoader.displayImage(targetKey, ImageCategory.map, targetImg);
			break;
		case 1:
		case 2:
			targetImg.setImageBitmap(ImageLoader.getMemoryCache().getBitmap("" + targetKey));
			break;
		case 3:
			ImageLoader.displayImage(targetKey, ImageCategory.nuclear, targetImg);
			break;
		case 4:
			Bitmap iconForWeb = ImageLoader.loadBitmapPng("" + targetKey, ImageCategory.badget);
			targetImg.setImageBitmap(iconForWeb);
			break;
		case 6:
		case 9:
			ImageLoader.displayImage(targetKey, ImageCategory.campaign, targetImg);
			break;
		default:
			ImageLoader.displayImage(targetKey, ImageCategory.maptile, targetImg);
		}
	}
	
	/**
	 * Colours the type, state and target texts together; the detail branch then recolours
	 * enemyName golden.
	 */
	public static void setTextColors(EnemyInfoHolder h, int enableColor) {
		h.enemyName.setTextColor(enableColor);
		h.targetName.setTextColor(enableColor);
		h.statusText.setTextColor(enableColor);
	}
	
}
