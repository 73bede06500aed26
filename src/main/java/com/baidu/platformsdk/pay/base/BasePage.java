/*
 * Builds a pay screen's page in code. onCreateView stacks the title bar, header, body and footer
 * in a vertical LinearLayout and only then calls the subclass hooks that fill them. The body
 * ViewGroup is kept so that later refresh calls, which PayBaseController.updateView routes here,
 * can redraw it. Back, close and the loading overlay are handed to the view controller manager or
 * to the owning controller.
 */
package com.baidu.platformsdk.pay.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.widget.ScreenSizeObRelativeLayout;
import com.baidu.platformsdk.utils.ScreenUtils;

/**
 * One orientation's page of a pay screen: a title bar with back and close, an optional header,
 * the body layout of the orientation and an optional footer. A page fills itself in this order:
 * onInit, initBody (the body), initFrame (the whole page and the footer), onViewsReady, then
 * refreshBody, which also runs on each refresh. A card channel's page sets a pay mode layout and
 * a pay content layout: they are shown at the top of the body in place of the body's own views.
 */
public abstract class BasePage extends OrientationViewController {

	protected final Activity activity;
	protected final LayoutInflater inflater;
	/**
	 * This is the screen whose loading overlay showLoading and hideLoading drive.
	 */
	protected final PayBaseController owner;

	protected View titleLeftView;
	protected View titleRightView;

	/**
	 * Zero means none. These ids must be set in onInit, because onCreateView reads them right
	 * after calling it.
	 */
	private int headerLayoutId;
	private int footerLayoutId;
	private int payModeLayoutId;
	private int payContentLayoutId;

	/**
	 * It stays null until onCreateView runs, so refresh does nothing before then.
	 */
	private ViewGroup body;

	public BasePage(ViewControllerManager manager, PayBaseController owner) {
		super(manager);
		this.owner = owner;
		this.activity = manager.getActivity();
		this.inflater = LayoutInflater.from(activity);
	}

	public abstract void onInit();

	public abstract void initBody(ViewGroup body);

	public abstract void initFrame(ViewGroup viewItems, LinearLayout bottomItems);

	public abstract void onViewsReady();

	public abstract void refreshBody(ViewGroup body);

	public abstract int getLandscapeLayoutId();

	public abstract int getPortraitLayoutId();

	/** True for the first page of a flow, where back leaves the flow. */
	public boolean isHomePage() {
		return false;
	}

	public void setHeaderLayoutId(int headerLayoutId) {
		this.headerLayoutId = headerLayoutId;
	}

	public void setFooterLayoutId(int footerLayoutId) {
		this.footerLayoutId = footerLayoutId;
	}

	public void setPayModeLayout(int payModeLayoutId) {
		this.payModeLayoutId = payModeLayoutId;
	}

	public void setPayContentLayout(int payContentLayoutId) {
		this.payContentLayoutId = payContentLayoutId;
	}

	@Override
	protected View onCreateView(Activity activity) {
		// onInit runs first so that the layout ids it sets are seen below.
		onInit();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (headerLayoutId != 0) {
			root.addView(inflater.inflate(headerLayoutId, root, false));
		}
		int layoutId = isLandscapeMode() ? getLandscapeLayoutId() : getPortraitLayoutId();
		FrameLayout bodyFrame = new FrameLayout(activity);
		View bodyView = inflater.inflate(layoutId, bodyFrame, false);
		bodyFrame.addView(bodyView);
		// When the inflated layout is not a ViewGroup, the wrapping FrameLayout stands in as the
		// body so that views can still be added to it.
		body = bodyView instanceof ViewGroup ? (ViewGroup) bodyView : bodyFrame;
		if (payModeLayoutId != 0 || payContentLayoutId != 0) {
			// The body layout's own views are hidden, not removed, so findViewById in initBody
			// still finds them.
			for (int i = 0; i < body.getChildCount(); i++) {
				body.getChildAt(i).setVisibility(View.GONE);
			}
			if (payContentLayoutId != 0) {
				// Content is inserted at index 0 first, and then pay mode is also inserted at 0,
				// which puts pay mode above content.
				body.addView(inflater.inflate(payContentLayoutId, body, false), 0);
			}
			if (payModeLayoutId != 0) {
				body.addView(inflater.inflate(payModeLayoutId, body, false), 0);
			}
		}
		// A height of 0 with weight 1 lets the body take all the height that the title, header and
		// footer leave.
		root.addView(bodyFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout footer = new LinearLayout(activity);
		footer.setOrientation(LinearLayout.VERTICAL);
		if (footerLayoutId != 0) {
			footer.addView(inflater.inflate(footerLayoutId, footer, false));
		}
		root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The hooks run only after the whole tree is built, so initFrame can reach the footer and
		// refreshBody sees the views that initBody set up.
		initBody(body);
		initFrame(root, footer);
		onViewsReady();
		refreshBody(body);
		return root;
	}

	private View createTitleBar() {
		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		int pad = ScreenUtils.dpToPx(activity, 8);
		TextView back = new TextView(activity);
		back.setText("\u2039");
		back.setPadding(pad, pad, pad, pad);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes through the manager, so the current controller decides what back does.
				getViewControllerManager().onBackPressed();
			}
		});
		View space = new View(activity);
		TextView close = new TextView(activity);
		close.setText("\u2715");
		close.setGravity(Gravity.END);
		close.setPadding(pad, pad, pad, pad);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close ends the whole activity rather than stepping back one page.
				finishActivityFromController();
			}
		});
		bar.addView(back);
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(close);
		titleLeftView = back;
		titleRightView = close;
		return bar;
	}

	/** Redraws the body from the screen's state. */
	public void refresh() {
		if (body != null) {
			refreshBody(body);
		}
	}

	/** Keeps a button from being pressed twice in a row. */
	public void doMoreClickLimit(final View view) {
		// The view is disabled for 500 ms and then re-enabled by a posted runnable, so a second
		// tap inside that window is ignored.
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, 500);
	}

	/** Tells listener when the soft keyboard covers the portrait body; the body must be the layout. */
	public void setOnPortraitInputSoftModeListener(ScreenSizeObRelativeLayout.OnInputSoftModeListener listener) {
		// Nothing happens when the body is any other ViewGroup or when the view is not built yet.
		if (body instanceof ScreenSizeObRelativeLayout) {
			((ScreenSizeObRelativeLayout) body).setOnInputSoftModeListener(listener);
		}
	}

	public void showLoading() {
		owner.showLoading();
	}

	public void hideLoading() {
		owner.hideLoading();
	}
}
