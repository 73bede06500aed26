/*
 * Shows four resource rows, each with an icon, a name and an amount read from the BourseData
 * protocol 2026, and opens a sell dialog for the tapped resource. createContentView inflates the
 * list and binds the rows. onShow binds them again on the same listView to pick up new amounts, so
 * it needs createContentView to have run first. The page supplies no inner view.
 */
package app.ui.bourse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;

/**
  * 城市资源页
 */
public class CityResourcePage extends BaseWindow {
	public final BourseTabPage owner;
	/**
	 * Root view from createContentView, kept so onShow can rebind the rows.
	 */
	public View listView;

	public CityResourcePage(BourseTabPage owner) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S10161);
		this.owner = owner;
	}

	public BourseTabPage getOwner() {
		return owner;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onShow() {
		bindResourceRow(listView, R.id.res_item_layout1,
				R.id.cityinfo_list_image_res1,
				R.id.cityinfo_res_name1, R.id.res_output1, 0);
		bindResourceRow(listView, R.id.res_item_layout2,
				R.id.cityinfo_list_image_res2,
				R.id.cityinfo_res_name2, R.id.res_output2, 1);
		bindResourceRow(listView, R.id.res_item_layout3,
				R.id.cityinfo_list_image_res3,
				R.id.cityinfo_res_name3, R.id.res_output3, 2);
		bindResourceRow(listView, R.id.res_item_layout4,
				R.id.cityinfo_list_image_res4,
				R.id.cityinfo_res_name4, R.id.res_output4, 3);

	}
	
	@Override
	public View createContentView() {
		 listView = View.inflate(activity,
					R.layout.bourse_res_list_layout, null);

			TextView listTip = (TextView) listView.findViewById(R.id.list_tip);
			listTip.setText(R.string.nv01s578);

			
			bindResourceRow(listView, R.id.res_item_layout1,
					R.id.cityinfo_list_image_res1,
					R.id.cityinfo_res_name1, R.id.res_output1, 0);
			bindResourceRow(listView, R.id.res_item_layout2,
					R.id.cityinfo_list_image_res2,
					R.id.cityinfo_res_name2, R.id.res_output2, 1);
			bindResourceRow(listView, R.id.res_item_layout3,
					R.id.cityinfo_list_image_res3,
					R.id.cityinfo_res_name3, R.id.res_output3, 2);
			bindResourceRow(listView, R.id.res_item_layout4,
					R.id.cityinfo_list_image_res4,
					R.id.cityinfo_res_name4, R.id.res_output4, 3);

		return listView;
	}

	/**
	 * Binds one row. Index 0 to 3 picks food, wood, stone or iron from BourseData, along with the
	 * icon key and name at the same index in IntelConstants. Any other index leaves the amount at
	 * 0.
	 */
	public void bindResourceRow(final View rootView, int layoutId, int imgId,
			int nameId, int allocCountId, int index) {
		BourseData resCapicity=(BourseData) GameProtocolUtil.getInstance()
				.createProtocol(2026);
		
	
		FrameLayout layout = (FrameLayout) rootView.findViewById(layoutId);
		ImageView resIcon = (ImageView) rootView.findViewById(imgId);
		TextView resName = (TextView) rootView.findViewById(nameId);
		TextView allocCountView = (TextView) rootView
				.findViewById(allocCountId);

		ImageLoader.displayImage(IntelConstants.resourceKeys[index],
				ImageCategory.other, resIcon);
		
		resName.setText(IntelConstants.resourceNames[index]);
	
		
		long resVal = 0;
		switch (index) {
		case 0:
			resVal = resCapicity.food;			
			break;
		case 1:
			resVal = resCapicity.wood;
			break;
		case 2:
			resVal = resCapicity.stone;
			break;
		case 3:
			resVal = resCapicity.iron;
			break;
		}
		allocCountView.setText(UiHelper.formatGroupedNumber(resVal));

		// Amounts of 0 or below show in red and positive ones in orange: a stone value of 0 shows
		// red, 1200 shows orange in grouped form.
		if (resVal<=0) {
			allocCountView.setTextColor(activity.getResources().getColor(
					R.color.red));
		} else {
			allocCountView.setTextColor(activity.getResources().getColor(
					R.color.orienge));
		}

		// Each bind sets a fresh listener that carries the row index on to the sell dialog.
		layout.setOnClickListener(new ResourceClickListener(this,index));
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
	}

}
