/*
 * A single screen that shows the outcome of an account change. onCreateView inflates the layout
 * and keeps its five text views, and onInitView makes OK finish the hosting activity. onResume
 * fills the texts from the bundle each time the screen is resumed, so a later bundle replaces the
 * earlier texts.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;

/**
 * The result screen after an account change (password changed, guest bound): the title, the
 * account, a tip and a remark from its bundle, and OK, which closes the activity.
 */
public class AccountSuccessTipController extends ViewController {

	private TextView titleView;
	private TextView accountView;
	private TextView tipView;
	private TextView remarkView;
	private TextView okView;

	public AccountSuccessTipController(ViewControllerManager manager) {
		super(manager);
	}

	@Override
	protected View onCreateView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_success_tip"), null);
		titleView = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtTitle"));
		accountView = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtAccount"));
		tipView = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtTip"));
		remarkView = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtRemark"));
		okView = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtOk"));
		return view;
	}

	@Override
	protected void onInitView(Activity activity, View view) {
		// OK ends the whole activity through finishActivityFromController instead of returning to
		// an earlier screen.
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivityFromController();
			}
		});
	}

	@Override
	public void onResume(boolean isFirst, Bundle param) {
		// With no bundle, the texts keep what they had, which on first show is the layout's own
		// text. A missing key sets a null text, which the TextView shows as empty.
		if (param != null) {
			titleView.setText(param.getString("bundle_key_title"));
			accountView.setText(param.getString("bundle_key_account"));
			tipView.setText(param.getString("bundle_key_tip"));
			remarkView.setText(param.getString("bundle_key_remark"));
		}
	}
}
