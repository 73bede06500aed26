package app.norvodex.movecity;

import app.command.land.CityEntry;
import app.ui.dialog.SelectDialog;

/**
 * 搬迁城池选择靠前索引列表事件监听
 *
 */
public class ItemSelectListener implements SelectDialog.OnSelectListener {
	public final MoveCityPanel view;
	
	public ItemSelectListener(MoveCityPanel view) {
		this.view = view;
	}
	
	@Override
	public void onItemSelected(int position) {
		// Position 0 means no city and is stored as -1. Any other position stores the cityId of
		// the CityEntry at that position.
		if(position==0){
			MoveCityPanel.setSelectedIndex(view, -1);
		}else{
			CityEntry entry = (CityEntry)MoveCityPanel.getCityAdapter(view).getItem(position);
			MoveCityPanel.setSelectedIndex(view, entry.cityId);
		}
	}
}
