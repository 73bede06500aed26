/*
 * Builds the cashier's payment method section: an optional recommended channel shown alone, and a
 * foldable list of all channels toggled by a tip row. The constructor inflates the layout and
 * caches its child views. bind then stores the PayChannelManager and column count, creates a
 * PayChannelListLayout for each non-empty source and calls refreshState, which decides whether the
 * full list starts folded. refresh and refreshState read channelModel, so bind must run before
 * them. listExpanded is changed only by showList and hideList, which keep it in step with the
 * list's visibility.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CashierChannelView extends LinearLayout {

    public View recommendLayout;
    public LinearLayout recommendContent;
    public View paymodeLayout;
    public View tipLayout;
    public TextView selectTipsText;
    public ImageView selectImage;
    public LinearLayout adapterLayout;

    public PayChannelListLayout recommendList;
    public PayChannelListLayout channelList;

    public PayChannelManager channelModel;
    /**
     * Column count passed to each PayChannelAdapter; bind overwrites this default of 2.
     */
    public int columns = 2;

    public boolean listExpanded = false;
    /**
     * Set from the model in bind and forced false by refreshState when no usable recommendation
     * exists; only another bind can set it true again.
     */
    public boolean recommendShown;

    public CashierChannelView(Context context) {
        super(context);
        setContentView(context);
    }

    private void findViews() {
        // Each id is resolved by name at runtime, so these views must exist in the layout that
        // setContentView adds before calling this.
        int id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_layout_recommend_payment");
        recommendLayout = findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_layout_recommend_content");
        recommendContent = (LinearLayout) findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_layout_paymode");
        paymodeLayout = findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_channel_tip_layout");
        tipLayout = findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_channel_select_tips");
        selectTipsText = (TextView) findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_channel_select_image");
        selectImage = (ImageView) findViewById(id);
        id = ResourceHelper
                .getId(getContext(), "bdp_paycenter_channel_adapter_layout");
        adapterLayout = (LinearLayout) findViewById(id);
    }

    public void refresh() {
        // Either list stays null when bind had nothing to show for it, hence the checks.
        if (recommendList != null) recommendList.refreshItems();
        if (channelList != null) channelList.refreshItems();

        // Re-run after refreshing items, since the recommended channel may have become
        // unavailable.
        refreshState();
    }

    public void bind(PayChannelManager model, int aColumns) {
        channelModel = model;
        columns = aColumns;

        recommendShown = model.isShowRecommend();

        buildRecommendList();
        buildChannelList();
        refreshState();
    }

    private void refreshState() {
        // Example: the model asks to show a recommendation but isChannelAvailable returns false
        // for it, so recommendShown turns false and the full list is expanded instead.
        if (channelModel.getRecommendChannel() == null
                || !channelModel.isChannelAvailable(channelModel.getRecommendChannel())) {
            recommendShown = false;
        }

        if (recommendShown) {
            // With a usable recommendation the full list starts folded and the tip row becomes a
            // fold toggle.
            hideList();
            setTipsClickListener(true);
            selectImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_unfold_selector"));
        } else {
            showList();
            setTipsClickListener(false);
            // Without a recommendation the list stays open and the fold arrow is hidden, as there
            // is nothing to toggle.
            selectImage.setVisibility(GONE);
        }
    }

    /**
     * Static helpers take the view explicitly; the tip click handler uses them to flip the fold
     * state.
     */
    public static boolean isListExpanded(CashierChannelView channelView) {
        return channelView.listExpanded;
    }

    public static void collapseList(CashierChannelView channelView) {
        channelView.hideList();
    }

    public static void expandList(CashierChannelView channelView) {
        channelView.showList();
    }

    private void showList() {
        adapterLayout.setVisibility(VISIBLE);
        selectImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_fold_selector"));
        listExpanded = true;
    }

    private void hideList() {
        adapterLayout.setVisibility(GONE);
        selectImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_unfold_selector"));
        listExpanded = false;
    }

    private void buildRecommendList() {
        if (channelModel.getRecommendChannel() != null) {
            // The recommended channel gets its own one-item list so it renders with the same item
            // views and column count as the full list.
            recommendList = new PayChannelListLayout(getContext());
            List<PayChannel2> channelData = new ArrayList<PayChannel2>();
            channelData.add(channelModel.getRecommendChannel());
            recommendList.setAdapter(new PayChannelAdapter(getContext(), channelData, columns, channelModel));
            recommendContent.addView(recommendList,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            recommendLayout.setVisibility(VISIBLE);
            // The tip text is chosen by whether a recommendation exists.
            selectTipsText.setText(ResourceHelper.getString(getContext(), "bdp_paycenter_recommend_pay_other_mode_select"));
        } else {
            selectTipsText.setText(ResourceHelper.getString(getContext(), "bdp_paycenter_pay_mode_select"));
            recommendLayout.setVisibility(GONE);
        }
    }

    private void buildChannelList() {
        // A null or empty channel list hides the whole payment-mode block and leaves channelList
        // null, which refresh and setSelectedChannel check for.
        if (channelModel.getChannels() == null || channelModel.getChannels().isEmpty()) {
            paymodeLayout.setVisibility(GONE);
            return;
        }

        channelList = new PayChannelListLayout(getContext());
        channelList.setAdapter(new PayChannelAdapter(getContext(), channelModel.getChannels(), columns, channelModel));
        adapterLayout.addView(channelList,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        paymodeLayout.setVisibility(VISIBLE);
    }

    private void setContentView(Context context) {
        int layoutResId = ResourceHelper.getLayoutId(context,"bdp_paycenter_layout_channel");
        View layoutView = LayoutInflater.from(context).inflate(layoutResId, null);
        // Inflated without a parent, so size params are supplied when adding; findViews must
        // follow so findViewById can reach the children.
        addView(layoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        findViews();
    }

    private void setTipsClickListener(boolean allowClick) {
        // When false, the row only stops being clickable; a listener set by an earlier call stays
        // attached but no longer receives clicks.
        tipLayout.setClickable(allowClick);
        if (allowClick) {
            tipLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isListExpanded(CashierChannelView.this)) {
                        expandList(CashierChannelView.this);
                    } else {
                        collapseList(CashierChannelView.this);
                    }
                }
            });
        }
    }

    public void setSelectedChannel(PayChannel2 channel) {
        if (channel == null) return;

        PayChannelItem view = null;
        // The recommended list is searched first, so a channel present in both lists has only its
        // recommended item updated.
        if (recommendList != null) view = recommendList.findItem(channel);
        if (view == null && channelList != null) {
            view = channelList.findItem(channel);
        }

        if (view != null) {
            // Only the icon changes; PayChannelIconHelper decides which icon the channel gets.
            view.setIcon(PayChannelIconHelper.getIcon(getContext(), channel));
        }
    }

}
