/*
 * Hosts the consume order list screen: it builds the root layout, a title bar chosen by
 * orientation, and an AmazingListView backed by ConsumeOrderAdapter. onCreateView must run before
 * onInitView, since onInitView uses the list and empty views found there. The adapter's
 * empty-state callback switches which of the list and the empty text is visible. Back and close
 * both finish the hosting activity.
 */
package com.baidu.platformsdk.pay.order;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platformsdk.listener.EmptyViewListener;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.widget.AmazingListView;

public class PayOrderController extends ViewController implements View.OnClickListener{
	private LayoutInflater inflater;
	private FrameLayout container;
	private View backButton;
	private View closeButton;
	private TextView titleView;
	private ConsumeOrderAdapter adapter;
	private AmazingListView orderList;
	private TextView emptyView;
	
	public PayOrderController(ViewControllerManager manager) {
		super(manager);
	}
	@Override
	public void onClick(View v) {
		// Compared by identity with the buttons from the most recent setupTitle, because older
		// title views are discarded.
		if (v == backButton || v == closeButton){
			finishActivityFromController();
		}
	}
	
	@Override
	public View onCreateView(Activity activity) {
		View rootView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(getContext(), "bdp_view_controller_pay_order_detail"), null);
		// Set before setupTitle, which inflates the title layout with this inflater.
		inflater = LayoutInflater.from(getContext());
		container = (FrameLayout)rootView.findViewById(ResourceHelper.getId(getContext(), "bdp_paycenter_title_frame"));
		orderList = (AmazingListView)rootView.findViewById(ResourceHelper.getId(getContext(), "alsv_order"));
		emptyView = (TextView)rootView.findViewById(ResourceHelper.getId(getContext(), "txt_empty"));
		
		setupTitle();
		//适配刘海屏
        if (ScreenUtils.hasNotch(activity)) {
            // Replaces the title container's layout params with RelativeLayout params so its top
            // margin equals the notch height and the title sits below the cutout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtils.getNotchHeight(activity);
            container.setLayoutParams(lp);
        }
		return rootView;
	}
	
	@Override
	public void onInitView(Activity activity, View rootView) {
		adapter = new ConsumeOrderAdapter(getContext());
		orderList.setAdapter(adapter);
		// Registered before startLoad so the first load's empty state reaches the listener.
		adapter.setOnAdapterEmptyViewListener(new EmptyViewListener(){

			@Override
			public void onEmptyStateChanged(boolean isEmpty) {
				if (isEmpty){
					// An empty result shows the empty text and removes the list from layout; data
					// reverses this.
					getEmptyView(PayOrderController.this).setVisibility(View.VISIBLE);
					getOrderList(PayOrderController.this).setVisibility(View.GONE);
				}else{
					getEmptyView(PayOrderController.this).setVisibility(View.GONE);
					getOrderList(PayOrderController.this).setVisibility(View.VISIBLE);
				}
			}
			
		});
		adapter.startLoad();
		super.onInitView(activity, rootView);
	}
	
	@Override
	public void onScreenOrientationChanged() {
		// Rebuilds the title so its layout matches the new orientation.
		setupTitle();
		super.onScreenOrientationChanged();
	}

	private void setupTitle(){
		int titLayoutId;
		if (ScreenUtils.getOrientation(getContext())==Configuration.ORIENTATION_PORTRAIT){
			titLayoutId = ResourceHelper.getLayoutId(getContext(),"bdp_paycenter_title");
		} else {
			titLayoutId = ResourceHelper.getLayoutId(getContext(),"bdp_paycenter_title_land");
		}

		// Old title views are removed, so titleView, backButton and closeButton are looked up
		// again and their click listeners reattached each time.
		container.removeAllViews();
		container.addView(inflater.inflate(titLayoutId, null),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		titleView = (TextView)container.findViewById(ResourceHelper.getId(getContext(), "bdp_paycenter_tv_title"));
		backButton = container.findViewById(ResourceHelper.getId(getContext(), "bdp_paycenter_btn_back"));
		closeButton = container.findViewById(ResourceHelper.getId(getContext(), "bdp_paycenter_iv_close"));
		titleView.setText(ResourceHelper.getString(getContext(), "bdp_paycenter_order_list_title_consume"));
		backButton.setOnClickListener(PayOrderController.this);
		closeButton.setOnClickListener(PayOrderController.this);
	}
	
	/**
	 * Static accessors used by the anonymous listener to reach this controller's views.
	 */
	private static TextView getEmptyView(PayOrderController controller){
		return controller.emptyView;
	}
	
	private static AmazingListView getOrderList(PayOrderController controller){
		return controller.orderList;
	}
}
