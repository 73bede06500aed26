/*
 * Renders a bot question as a header, a block of tappable option pills and an optional skip
 * button. bind rebuilds the pills through OptionsLayoutBuilder each time and sets the header and
 * skip button from the message payload. A tap on any pill or on skip runs a combined fade and
 * height-collapse animation on the whole options block; OptionFadeOutListener then hides the block
 * and reports the choice to the delegate's listener. Holders are marked non-recyclable so the
 * collapsed state stays with its own row.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.animation.HeightAnimation;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.payloads.OptionsPayload;
import app.support.ui.util.TabletChecker;
import app.support.ui.options.OptionsLayoutBuilder;
import com.baidu.platformsdk.utils.StringUtils;

import com.helpshift.R;

public class SelectableOptionsAdapter extends MessageDelegate<SelectableOptionsAdapter.SelectableOptionsViewHolder, OptionsMessage> {
    public SelectableOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectableOptionsViewHolder createViewHolder(ViewGroup parent) {
        View optionsContainerView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.hs__msg_user_selectable_options_container, parent, false);

        SelectableOptionsViewHolder holder = new SelectableOptionsViewHolder(optionsContainerView);
        // Prevents RecyclerView from reusing this holder for another message, so the hidden or
        // animated options block never shows up on a different row.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void bind(SelectableOptionsViewHolder holder, OptionsMessage message) {

        // Earlier option views are removed first, or rebinding would add a second set of pills.
        holder.optionsContainer.removeAllViews();

        if(!StringUtils.isEmpty(message.payload.header)) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(message.payload.header);
        }
        else {
            holder.headerText.setVisibility(View.GONE);
        }

        // One listener is shared by every option pill with isSkip false; which option was tapped
        // is recovered later from the tapped view's tag.
        SelectableOptionClickListener onOptionClickListener = new SelectableOptionClickListener(holder, listener, message, false);

        // Tablets get a smaller width ratio than phones; the ratio and the margin both go to
        // OptionsLayoutBuilder.
        double widthRatio = TabletChecker.isTablet(context) ? 0.6000000000000001 : 0.8;
        int optionMargin = (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin_medium);
        // The builder gets the container, the pill layout, its text view id, the pill drawable and
        // colour attribute, the option list and the shared listener, and build() fills the
        // container.
        new OptionsLayoutBuilder(context, widthRatio, optionMargin, holder.optionsContainer, R.layout.hs__msg_user_selectable_option, R.id.selectable_option_text, R.drawable.hs__pill, R.attr.hs__selectableOptionColor, message.payload.options, onOptionClickListener)
          .build();

        OptionsPayload payload = message.payload;
        // Skip is hidden when the payload asks for it or when there is no skip text to show.
        if (payload.skipHidden || StringUtils.isEmpty(payload.skipText)) {
            holder.skipText.setVisibility(View.GONE);
        } else {
            // The padding is saved before setBackground and restored after, because swapping a
            // view's background can replace its padding with the drawable's.
            int lPadding = holder.skipText.getPaddingLeft();
            int tPadding = holder.skipText.getPaddingTop();
            int rPadding = holder.skipText.getPaddingRight();
            int bPadding = holder.skipText.getPaddingBottom();

            setBackground(holder.skipText, R.drawable.hs__pill_small, R.attr.hs__selectableOptionColor);

            holder.skipText.setPadding(lPadding, tPadding, rPadding, bPadding);
            holder.skipText.setText(message.payload.skipText);
            holder.skipText.setVisibility(View.VISIBLE);
            // A separate listener with isSkip true, so OptionFadeOutListener reports a skip rather
            // than a choice.
            holder.skipText.setOnClickListener(new SelectableOptionClickListener(holder, listener, message, true));
        }
    }

    final class SelectableOptionClickListener implements View.OnClickListener {

        public final SelectableOptionsViewHolder holder;
        public final MessageActionListener listener;
        public final OptionsMessage message;
        public final boolean isSkip;

        public SelectableOptionClickListener(SelectableOptionsViewHolder holder, MessageActionListener listener, OptionsMessage message, boolean isSkip) {
            this.holder = holder;
            this.listener = listener;
            this.message = message;
            this.isSkip = isSkip;
        }

        @Override
        public void onClick(View v) {
            // Both the pills and the skip button are TextViews, and OptionFadeOutListener reads
            // the tag of the view passed on here.
            final TextView buttonView = (TextView) v;

            // Both animations last 250 ms, and AnimationSet(true) runs them together with one
            // shared interpolator.
            long animationDuration = 250;
            Animation heightAnimation = new HeightAnimation(holder.optionsView);
            heightAnimation.setDuration(animationDuration);
            // fillAfter keeps the faded, collapsed final frame visible until the end listener sets
            // the block to GONE.
            heightAnimation.setFillAfter(true);

            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.00f);
            fadeOutAnimation.setDuration(animationDuration);
            fadeOutAnimation.setFillAfter(true);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(heightAnimation);
            animationSet.setAnimationListener(new OptionFadeOutListener(this, buttonView));
            // The whole options block is animated, not only the tapped pill, so every option and
            // the skip button disappear together.
            holder.optionsView.startAnimation(animationSet);
        }
    }

    protected final class SelectableOptionsViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout optionsView;
        public final LinearLayout optionsContainer;
        public final TextView headerText;
        public final TextView skipText;

        public SelectableOptionsViewHolder(View v) {
            super(v);
            optionsView = (LinearLayout) v.findViewById(R.id.options_message_view);
            optionsContainer = (LinearLayout) v.findViewById(R.id.selectable_options_container);
            headerText = (TextView) v.findViewById(R.id.options_header);
            skipText = (TextView) v.findViewById(R.id.selectable_option_skip);
        }
    }
}
