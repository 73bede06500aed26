/*
 * Shows a scrolling banner of activity notices in the pay center and reports when notices are
 * shown and clicked. The notice config and the marquee live in static fields, so every instance
 * shares one NoticeConfig and one MarqueeTextView. The two-argument constructor stores the config,
 * and later one-argument instances reuse it. initView inflates the layout and reaches
 * refreshNotices, which builds a marquee whose adapter reads the config's notice list on demand
 * and whose callbacks report events or open a notice link. Rebuilding notices in any instance
 * replaces the marquee for all of them.
 */
package com.baidu.platformsdk.pay.cashier.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.platformsdk.AssistActivity;
import com.baidu.platformsdk.AssistInvoker;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.coder.ActivityItem;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.Hashtable;

/**
 * 活动公告View
 */

@SuppressLint("NewApi")
public class ActivityNoticesView extends LinearLayout {
    public LinearLayout contentLayout;
    /**
     * Shared across instances; refreshNotices replaces it, and stopMarquee, onDetachedFromWindow
     * and the stop callback act on whichever marquee it holds at that moment.
     */
    public static MarqueeTextView marqueeView;

    /**
     * Set by the two-argument constructor and read by every instance and by the marquee adapter,
     * so replacing it changes what existing banners show on their next refresh.
     */
    public static NoticeConfig noticeConfig;

    public View rootView;

    public ActivityNoticesView(Context context) {
        super(context);
        // Without a config stored by an earlier instance nothing is inflated, because
        // refreshNotices reads the config without a null check.
        if (noticeConfig == null) {
            return;
        }
        initView();
        // The int overload toggles only this container; initView has already set the inflated
        // root's visibility.
        setVisibility(noticeConfig.isVisible() ? View.VISIBLE : View.GONE);
    }

    public ActivityNoticesView(Context context, NoticeConfig config) {
        super(context);
        noticeConfig = config;
        // The config must not be null here, since initView reaches refreshNotices, which reads it
        // unchecked; this constructor leaves the container's own visibility to rootView's setting.
        initView();
    }

    public static void stopMarquee() {
        if (marqueeView != null) {
            marqueeView.stopScroll();
        }
    }

    private void initView() {
        int layoutId = ResourceHelper.getLayoutId(getContext(), "bdp_paycenter_layout_activity_notices");
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // The layout was inflated without a parent, so its fill-parent size comes from the params
        // given here.
        addView(rootView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initContentLayout();
        if (noticeConfig != null && noticeConfig.isVisible()) {
            if (rootView != null) rootView.setVisibility(View.VISIBLE);
        } else {
            if (rootView != null) rootView.setVisibility(View.GONE);
        }
    }

    private void initContentLayout() {
        int contentLayoutId = ResourceHelper
                .getId(getContext(), "bdp_paycenter_layout_notice_content");//公告布局
        // Must run after the layout has been added, because findViewById only searches this view's
        // children.
        contentLayout = (LinearLayout) findViewById(contentLayoutId);

        refreshNotices();
    }

    private void refreshNotices() {
        // With no notices the current marquee and content are left untouched, so an emptied list
        // does not clear an old banner.
        if (noticeConfig.getNotices() != null && !noticeConfig.getNotices().isEmpty()) {
            if (marqueeView != null) {
                // The old marquee is stopped before its static reference is dropped; otherwise it
                // would keep scrolling with no handle left to stop it.
                marqueeView.stopScroll();
                marqueeView = null;
            }

            createMarquee();
            // Clears any earlier marquee from this container so only the new one is shown.
            contentLayout.removeAllViews();
            contentLayout.addView(marqueeView,
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            marqueeView.startScroll();
        }
    }

    private void createMarquee() {
        marqueeView = new MarqueeTextView(getContext());
        marqueeView.setOnStopTextCallback(new MarqueeTextView.OnStopTextCallback() {
            @Override
            public void onStopText(int position, String text) {
                // Runs when a notice finishes showing; the report carries the notice text under
                // url, with null text sent as an empty string.
                Hashtable<String, String> map = new Hashtable<String, String>();
                map.put("actionname", "pay_note_show");
                if (TextUtils.isEmpty(text)) text = "";
                map.put("url", text);
                // While another app's activity is on top, the shared marquee is stopped and
                // nothing is reported.
                if (!isTopActivity(getContext())) {
                    stopMarquee();
                    return;
                }
                EventReporter.report("sdkvdetail", map);
            }
        });
        marqueeView.setOnClickTextCallback(new MarqueeTextView.OnClickTextCallback() {
            @Override
            public void onClickText(int position, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                try {
                    // The container activity is looked up by name at runtime; if that class is
                    // absent the click is dropped with no message.
                    Class<?> clz = null;
                    try {
                        clz = Class.forName("com.bridetra.platform.ui.DKContainerFloatActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }

                    Intent intent = new Intent(getContext(), AssistActivity.class);
                    // NEW_TASK is needed because getContext() may not be an Activity, and starting
                    // an activity from a non-activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The view id and the notice text as operate URL travel as extras, while the
                    // target class reaches AssistActivity through the static invoker, which must
                    // be set before startActivity.
                    intent.putExtra("sdk_view_id", 308);
                    intent.putExtra("dk_operate_url", text);
                    AssistActivity.setInvoker(new AssistInvoker(new ResultCallback() {
                        @Override
                        public void onCallback(int resultCode, String resultDesc, Object data) {
                            LogUtil.log(GenericRequest.class, "cannel dialog" + resultDesc);
                        }
                    }, clz));
                    getContext().startActivity(intent);

                    Hashtable<String, String> map = new Hashtable<String, String>();
                    map.put("actionname", "pay_note_click");
                    map.put("url", text);
                    // The click is reported only after the launch call returned without throwing.
                    EventReporter.report("sdkvdetail", map);
                } catch (Exception e) {
                    // Any failure while building or starting the intent shows a cannot-open toast
                    // instead of propagating.
                    ToastUtil.show(getContext(),
                            ResourceHelper.getString(getContext(), "bdp_paycenter_tips_cannot_open_webapp"));
                }
            }
        });
        // The adapter reads the static config on every call, so count and texts follow its current
        // list; each element is cast to ActivityItem.
        marqueeView.setAdapter(new NoticeAdapter() {
            @Override
            public int getCount() {
                return noticeConfig.getNotices().size();
            }

            @Override
            public String getLink(int position) {
                return ((ActivityItem) noticeConfig.getNotices().get(position)).getLink();
            }

            @Override
            public String getText(int position) {
                return ((ActivityItem) noticeConfig.getNotices().get(position)).getText();
            }

            @Override
            public boolean hasLink(int position) {
                // A notice counts as linked only when its link is non-empty; null and empty both
                // give false.
                return !TextUtils.isEmpty(getLink(position));
            }
        });
    }

    public boolean isTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is checked; any activity of this app's package on top counts
        // as top.
        ActivityManager.RunningTaskInfo ti = am.getRunningTasks(1).get(0);
        ComponentName currentActivity = ti.topActivity;

        if (context.getPackageName().equals(currentActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    public void refresh() {
        if (noticeConfig != null && noticeConfig.isVisible()) {
            // The boolean overload shows both this container and rootView, which initView may have
            // hidden separately.
            setVisibility(true);
            refreshNotices();
        } else {
            // Only the container is hidden; the marquee keeps its current scroll state.
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If another instance has since replaced the shared marquee, that newer one is the one
        // stopped.
        if (marqueeView != null) {
            marqueeView.stopScroll();
        }
    }

    /**
     * Overloads View.setVisibility(int) to keep this container and rootView in the same state.
     */
    public void setVisibility(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
            if (rootView != null) rootView.setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            if (rootView != null) rootView.setVisibility(View.GONE);
        }
    }
}
