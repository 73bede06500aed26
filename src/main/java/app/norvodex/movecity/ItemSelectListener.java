package app.norvodex.movecity;

import app.command.city.AreaInfo;
import app.share.coordinate.RadioListAdapter;

/**
 * 搬迁城池选择靠前索引列表事件监听
 *
 */
public class ItemSelectListener implements RadioListAdapter.OnSelectListener {
	public final MoveCityPanel view;
	
	public ItemSelectListener(MoveCityPanel view) {
		this.view = view;
	}
	
	@Override
	public void onItemSelected(int position) {
		// Position 0 means no city and is stored as -1. Any other position stores the areaId of
		// the AreaInfo at that position.
		if(position==0){
			MoveCityPanel.setSelectedIndex(view, -1);
		}else{
			AreaInfo entry = (AreaInfo)MoveCityPanel.getCityAdapter(view).getItem(position);
			MoveCityPanel.setSelectedIndex(view, entry.areaId);
		}
	}
}
