/*
 * Holds one page of city intel read from the 20008 protocol object: current page, page count, item
 * count and items. The constructor loads immediately, and reload repeats the same read.
 */
package app.bravito;

import app.command.GameProtocolUtil;
import app.command.army.AlertQuery;
import app.command.intel.IntelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 名城军情数据。
 *
 */
public class ArmyInfoModel {
	/**当前页*/
	public int currentPage;
	
	/**总页数*/
	public int totalPages;
	
	/**数量*/
	public int count;
	
	public List<IntelItem> items;
	
	public ArmyInfoModel() {
		load();
	}
	
	public List<IntelItem> getItems() {
		return items;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}
	
	public final void load() {
		AlertQuery command = (AlertQuery)GameProtocolUtil.getInstance().createProtocol(20008);
		
		currentPage = command.getCurrentPage();
		totalPages = command.getPageCount();
		count = command.getItemCount();
		items = command.getItems();
		// A null list becomes an empty one, so the adapter's getCount returns 0 instead of
		// failing.
		if (items == null) {
			items = new ArrayList<IntelItem>(0);
		}
	}
	
	public void reload() {
		load();
	}
}
