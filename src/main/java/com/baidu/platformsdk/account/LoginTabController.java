/*
 * Builds a login screen from a ViewPager and a tab strip bound to it. The pager gets one of two
 * prebuilt adapters, with one or two tabs, according to AutoLoginPrefs.isBridetraLoginEnabled,
 * both in onInitView and in refreshTabs. The pages share a single AccountLoginPanel view, which
 * instantiateItem moves into whichever page container asks for it. onResume picks the starting tab
 * from the bundle or from the platform type.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.platformsdk.account.login.AccountLoginPanel;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.widget.DkPagerSlidingTabStrip;

/**
 * Tabbed login screen. Every tab shows the same AccountLoginPanel view, and the tab count depends
 * on whether Bridetra login is enabled.
 */
public class LoginTabController
	extends ViewController
{
	public DkPagerSlidingTabStrip tabStrip;

	public ImageView closeImage;

	public ViewPager viewPager;

	/**
	 * Both adapters are built once in onInitView; the two-tab one is used when Bridetra login is
	 * enabled.
	 */
	public PagerAdapter twoTabAdapter;

	public PagerAdapter singleTabAdapter;

	public AccountLoginPanel dkLoginController;

	// 登入界面Tab类型
	public static final int TAB_BAIDU = 0;

	public static final int TAB_DK = 1;

	// KEY
	public static final String BUNDLE_KEY_INDEX = "bundle_key_index";

	public LoginTabController(ViewControllerManager viewControllerManager)
	{
		super(viewControllerManager);
	}

	/**
	 * Reapplies the adapter choice for the current setting and tells the tab strip to redraw. It
	 * needs onInitView to have created both adapters.
	 */
	public void refreshTabs()
	{
		if (AutoLoginPrefs.isBridetraLoginEnabled(getContext())) viewPager.setAdapter(twoTabAdapter);
		else viewPager.setAdapter(singleTabAdapter);
		tabStrip.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(Activity activity)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_login_dk"), null);

		tabStrip = (DkPagerSlidingTabStrip)view.findViewById(ResourceHelper.getId(activity, "pstsTitle"));
		closeImage = (ImageView)view.findViewById(ResourceHelper.getId(activity, "imgClose"));
		viewPager = (ViewPager)view.findViewById(ResourceHelper.getId(activity, "vpView"));

		return view;
	}

	@Override
	public void onInitView(Activity activity, View view) 
	{
		// 登录面板
		dkLoginController = new AccountLoginPanel(this, true);
		// Both adapters are built now so refreshTabs can swap between them without rebuilding
		// their titles.
		this.twoTabAdapter = new LoginTabAdapter(true);
		this.singleTabAdapter = new LoginTabAdapter(false);

		if (AutoLoginPrefs.isBridetraLoginEnabled(getContext())) viewPager.setAdapter(twoTabAdapter);
		else viewPager.setAdapter(singleTabAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			// 切换面板的时候隐藏键盘
			@Override
			public void onPageSelected(int position)
			{
				getViewControllerManager().hideSoftInput();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

		});

		// Bound after the first setAdapter; refreshTabs calls notifyDataSetChanged on the strip
		// after each later swap.
		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColor(Color.rgb(40, 123, 243));

		closeImage.setOnClickListener(new View.OnClickListener()
		{
			// 点击关闭
			@Override
			public void onClick(View v)
			{
				finishActivityFromController();
			}
		});
	}

	@Override
	public void onResume(boolean resultOp, Bundle param)
	{
		super.onResume(resultOp, param);
		// Tab selection is skipped when resultOp is false, leaving the current page.
		if (!resultOp)
		{
			return;
		}

		// An explicit BUNDLE_KEY_INDEX wins. Otherwise platform type 0 selects the Baidu tab and
		// any other value selects the Bridetra tab. ViewPager clamps an index past the last page, so
		// TAB_DK under the single-tab adapter lands on tab 0.
		if (param == null || !param.containsKey(BUNDLE_KEY_INDEX))
		{
			// 根据登录平台选择默认的Tab
			if (PassportFacade.getPlatformType(getContext()) == 0)
			{
				viewPager.setCurrentItem(TAB_BAIDU);
			}
			else
			{
				viewPager.setCurrentItem(TAB_DK);
			}
		}
		else
		{
			// 如果有传入的Index就依照Index为准
			viewPager.setCurrentItem(param.getInt(BUNDLE_KEY_INDEX));
		}
	}

	// Adapter
	private class LoginTabAdapter
		extends PagerAdapter
	{
		public String[] tabTitles;

		public LoginTabAdapter(boolean isTwo)
		{
			// The array length is the tab count. Index TAB_BAIDU is always filled, and index
			// TAB_DK only when there are two tabs.
			tabTitles = isTwo ? new String[2] : new String[1];
			tabTitles[TAB_BAIDU] = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_account_login_title_baidu"));
			if (isTwo)
			{
				tabTitles[TAB_DK] = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_account_login_title_dk"));
			}
		}

		@Override
		public int getCount()
		{
			return tabTitles.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			return tabTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Every page uses the same view, and a View can have only one parent, so it is
			// detached from the pager before being added again. position is ignored.
			View rootView = dkLoginController.getRootView();
			if (rootView.getParent() != null)
			{
				viewPager.removeView(rootView);
			}

			container.addView(rootView);

			return rootView;
		}

		/**
		 * Left empty so a destroyed page does not remove the shared view; instantiateItem detaches
		 * it instead.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

}
