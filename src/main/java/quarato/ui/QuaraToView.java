/*
 * Drives a bottom-sheet panel of intent choices with a search field, a send button and a dimmed
 * background. showCollapsedIntent must run first: it inflates the layout, finds every view, builds
 * the list adapter, sets up the sheet behavior with a SheetCallback, and binds the listener
 * classes of this package, which call back through the static helpers here. After that, showIntent
 * swaps the header, the list contents and the sheet state according to the type of the given
 * model. Sheet slides and state changes return through updateDim and handleState, and user actions
 * are reported to the Host. currentIntent is the shared state, and several presenter methods do
 * nothing while it is null.
 */
package quarato.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.conversations.smartintent.SmartIntentBottomSheetBehavior;

import app.quarato.IntentBase;
import app.quarato.IntentNode;
import app.quarato.LeafIntentNode;
import app.quarato.LeafTreeDescriptor;
import app.quarato.ModelDescriptor;
import app.sdk.domain.quarato.ResultsDescriptor;
import app.quarato.RootIntentNode;
import app.quarato.SearchIntentNode;
import app.quarato.TreeDescriptor;
import app.support.ui.util.TabletChecker;
import app.sdk.util.AnimUtils;
import app.sdk.util.CollectionUtils;
import app.sdk.util.DisplayUtils;
import app.sdk.util.KeyboardUtils;
import com.baidu.platformsdk.utils.StringUtils;
import app.support.util.ViewUtils;
import app.sdk.util.VisibilityUtils;
import app.sdk.domain.conversation.ConversationPresenter;

import java.util.ArrayList;

import static android.support.design.widget.BottomSheetBehavior.STATE_COLLAPSED;
import static android.support.design.widget.BottomSheetBehavior.STATE_EXPANDED;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class QuaraToView implements ConversationPresenter, IntentAdapter.Listener {

    public Context context;

    public Host host;

    /**
     * Holds the last model shown. It is null until showCollapsedIntent or showIntent sets it, and
     * again after hide. It selects the header style in updateDim, drives canGoBack, and gates the
     * methods that touch views.
     */
    public IntentBase currentIntent;

    public EditText editText;

    public TextView errorText;

    public RecyclerView recyclerView;

    public ImageButton sendButton;

    public IntentAdapter intentAdapter;

    public ImageView searchImage;

    /**
     * Chooses the argument passed to the sheet behavior's a in showCollapsedHeader and
     * showExpandedIntent: false when set, true otherwise. The search and results views always pass
     * false.
     */
    public boolean fullScreen;

    public View scrollContainer;

    public View dimView;

    public View collapsedContainer;

    public View expandedContainer;

    public View collapsedShadow;

    public View expandedShadow;

    public TextView collapsedText;

    public ImageView collapseButton;

    public TextView expandedText;

    public ImageView expandButton;

    public ImageButton clearButton;

    public ImageView crossButton;

    public TextView emptyResultText;

    /**
     * These animations are loaded only in showCollapsedIntent. hide checks slideDownAnimation for
     * null because hide can run before that.
     */
    public Animation slideDownAnimation;

    /**
     * layoutFromRight is put on the list when moving deeper (on first show and in onNodeSelected).
     * ExpandClickListener puts layoutFromLeft on the list when going back, so the next refill
     * animates in from that side.
     */
    public LayoutAnimationController layoutFromRight;

    public LayoutAnimationController layoutFromLeft;

    /**
     * Both listeners are created once and swapped onto collapseButton. bindListeners and
     * showExpandedIntent attach the collapsing one; showSearchIntent attaches the one that goes
     * back.
     */
    public View.OnClickListener layoutClickListener = new ExpandClickListener(this);

    public View.OnClickListener collapseClickListener = new CollapseClickListener(this);

    /**
     * Only stores the arguments; no view exists until showCollapsedIntent runs.
     */
    public QuaraToView(final Context context,
                           final Host host,
                           final boolean fullScreen) {
        this.context = context;
        this.host = host;
        this.fullScreen = fullScreen;
    }

    /**
     * The static helpers below are the entry points the listener classes use. Each one reads a
     * field or forwards to an instance method of the given view.
     */
    public static Host getHost(final QuaraToView intentView) {
        return intentView.host;
    }

    public static void applySlide(final QuaraToView intentView, final float slideOffset) {
        intentView.updateDim(slideOffset);
    }

    public static void applyState(final QuaraToView intentView, final int newState) {
        intentView.handleState(newState);
    }

    public static void applyExpanded(final QuaraToView intentView, final boolean expanded) {
        intentView.updateExpanded(expanded);
    }

    public static EditText getEditText(final QuaraToView intentView) {
        return intentView.editText;
    }

    public static void hideKeyboardFor(final QuaraToView intentView) {
        intentView.hideKeyboard();
    }

    public static void expandSheetFor(final QuaraToView intentView) {
        intentView.expandSheet();
    }

    public static IntentBase getCurrentIntent(final QuaraToView intentView) {
        return intentView.currentIntent;
    }

    public static LayoutAnimationController getLeftLayoutAnimation(final QuaraToView intentView) {
        return intentView.layoutFromLeft;
    }

    public static RecyclerView getRecyclerView(final QuaraToView intentView) {
        return intentView.recyclerView;
    }

    public static void collapseSheetFor(final QuaraToView intentView) {
        intentView.collapseSheet();
    }

    @Override
    public void showCollapsedIntent(final TreeDescriptor model) {
        // Inflated without a parent. The host receives this container through onPeekHeightChanged
        // below.
        final View container = LayoutInflater.from(context).inflate(R.layout.hs__smart_intents_container, null, false);

        scrollContainer = container.findViewById(R.id.hs__si_scrollable_view_container);
        dimView = container.findViewById(R.id.hs__si_background_dim_view);
        // The sheet slides up as soon as it is built; hide plays slideDownAnimation on the same
        // container.
        final Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.hs__slide_up);
        scrollContainer.startAnimation(slideUp);
        collapsedContainer = container.findViewById(R.id.hs__si_header_collapsed_view_container);
        collapsedShadow = container.findViewById(R.id.hs__si_collapsed_shadow);
        collapsedText = container.findViewById(R.id.hs__si_header_collapsed_text);
        expandButton = container.findViewById(R.id.hs__si_header_expand_button);
        expandedContainer = container.findViewById(R.id.hs__si_header_expanded_view_container);
        expandedShadow = container.findViewById(R.id.hs__si_header_expanded_shadow);
        expandedText = container.findViewById(R.id.hs__si_header_expanded_text);
        collapseButton = container.findViewById(R.id.hs__si_header_collapse_button);
        crossButton = container.findViewById(R.id.hs__si_header_cross_button);
        emptyResultText = container.findViewById(R.id.hs__si_empty_search_result_view);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.hs__slide_down);
        final int rightLayout = R.anim.hs__smart_intent_layout_from_right;
        layoutFromRight = AnimationUtils.loadLayoutAnimation(context, rightLayout);
        final int leftLayout = R.anim.hs__smart_intent_layout_from_left;
        layoutFromLeft = AnimationUtils.loadLayoutAnimation(context, leftLayout);

        collapsedContainer.setVisibility(VISIBLE);
        expandedContainer.setVisibility(GONE);
        editText = container.findViewById(R.id.hs__si_edit_text_view);
        errorText = container.findViewById(R.id.hs__si_error_reply_text_view);
        recyclerView = container.findViewById(R.id.hs__si_intents_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets its own copy of the roots, so changes to the adapter's list do not
        // reach model.roots.
        intentAdapter = new IntentAdapter(new ArrayList<>(model.roots), this);
        recyclerView.setLayoutAnimation(layoutFromRight);
        recyclerView.setAdapter(intentAdapter);
        sendButton = container.findViewById(R.id.hs__si_send_button_view);
        // In a right-to-left layout the send arrow is mirrored around its vertical axis.
        if (VisibilityUtils.isLayoutRtl(expandedContainer)) {
            sendButton.setRotationY(180);
        }
        final int resourceId = TabletChecker.getResourceId(context, R.attr.hs__messageSendIcon);
        // mutate gives the button its own drawable state, so the alpha and tint changes made in
        // enableSend and disableSend do not spread to other users of the same drawable resource.
        final Drawable arrow = context.getResources().getDrawable(resourceId).mutate();
        sendButton.setImageDrawable(arrow);
        // Send starts disabled until updateSendButton enables it.
        disableSend();

        final int shadowColor = ContextCompat.getColor(context, R.color.hs__color_40000000);
        // Both shadows fade from the shadow color to transparent: the collapsed one upward, the
        // expanded one downward.
        ViewUtils.setGradientBackground(collapsedShadow, shadowColor, 0, GradientDrawable.Orientation.BOTTOM_TOP);
        ViewUtils.setGradientBackground(expandedShadow, shadowColor, 0, GradientDrawable.Orientation.TOP_BOTTOM);

        // The peek height follows the number of root options (see computePeekHeight). The
        // behavior, its callback and the host are all set up before the header is shown.
        final int peekHeight = computePeekHeight(model.roots.size());
        final BottomSheetBehavior behavior = getBehavior();
        behavior.setPeekHeight(peekHeight);
        final BottomSheetBehavior.BottomSheetCallback callback = createSheetCallback();
        behavior.setBottomSheetCallback(callback);
        host.onPeekHeightChanged(container, peekHeight);
        // Must be found before bindListeners, which sets a listener on this button and on the
        // other views found above.
        clearButton = container.findViewById(R.id.hs__si_clear_search_btn);
        showCollapsedHeader(model);
        bindListeners();
        // hasIntent becomes true only here, after every view used by the guarded methods has been
        // found.
        currentIntent = model;
        // The search icon is set, shown and tinted only when the model has enabled set; otherwise
        // it keeps its layout visibility.
        if (model.enabled) {
            searchImage = container.findViewById(R.id.hs__smart_intent_replyfooter_search_image);
            final Drawable searchDrawable = context.getResources().getDrawable(R.drawable.hs__action_search).mutate();
            searchImage.setImageDrawable(searchDrawable);
            searchImage.setVisibility(VISIBLE);
            ViewUtils.tintDrawable(searchImage.getContext(), searchImage.getDrawable(), android.R.attr.textColorPrimary);
        }
    }

    @Override
    public void showIntent(final IntentBase model) {
        currentIntent = model;
        // Every branch touches views, so showCollapsedIntent must have run. Any other IntentBase
        // subtype only replaces currentIntent and leaves the views unchanged.
        if (model instanceof ModelDescriptor) {
            showExpandedIntent((ModelDescriptor) model);
        } else if (model instanceof TreeDescriptor) {
            showCollapsedHeader((TreeDescriptor) model);
        } else if (model instanceof LeafTreeDescriptor) {
            showSearchIntent((LeafTreeDescriptor) model);
        } else if (model instanceof ResultsDescriptor) {
            showResultsIntent((ResultsDescriptor) model);
        }
    }

    /**
     * Each node type maps to its own Host call; a node of any other type reports nothing.
     */
    @Override
    public void onNodeSelected(final IntentNode node) {
        if (node instanceof RootIntentNode) {
            host.onFaqSelected((RootIntentNode) node);
        } else if (node instanceof LeafIntentNode) {
            host.onLinkSelected((LeafIntentNode) node);
        } else if (node instanceof SearchIntentNode) {
            host.onActionSelected((SearchIntentNode) node);
        }
        // Set for whatever list the host shows next, so that refill animates in from the right.
        recyclerView.setLayoutAnimation(layoutFromRight);
    }

    @Override
    public void setQuery(final String query) {
        // Nothing to update before the first model or after hide.
        if (!hasIntent()) {
            return;
        }
        final String currentQuery = editText.getText().toString();
        // Writing only when the text differs avoids a redundant onQueryChanged, because
        // SearchTextWatcher reports every setText. The cursor then moves to the end of the new
        // text.
        if (!StringUtils.isEqual(query, currentQuery)) {
            editText.setText(query);
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void hide(final boolean withAnimation) {
        // Cleared first, so the guarded methods become no-ops at once. The host is told even when
        // no animation plays.
        currentIntent = null;
        if (withAnimation && scrollContainer != null && slideDownAnimation != null) {
            scrollContainer.startAnimation(slideDownAnimation);
        }
        host.onDismissed();
    }

    @Override
    public void updateSendButton(final boolean isSend, final boolean enabled) {
        if (!hasIntent()) {
            return;
        }
        final int imeAction;
        // EditorActionListener acts on the IME action chosen here: SEND calls onSendClicked, while
        // SEARCH reports the query and hides the keyboard.
        if (isSend) {
            sendButton.setVisibility(VISIBLE);
            imeAction = EditorInfo.IME_ACTION_SEND;
        } else {
            sendButton.setVisibility(GONE);
            imeAction = EditorInfo.IME_ACTION_SEARCH;
        }
        editText.setImeOptions(imeAction);
        if (enabled) {
            enableSend();
        } else {
            disableSend();
        }
    }

    @Override
    public boolean canGoBack() {
        // True in every state except the root tree view, including when nothing is shown.
        return !(currentIntent instanceof TreeDescriptor);
    }

    @Override
    public void showError() {
        if (!hasIntent()) {
            return;
        }
        // In landscape the error appears in a cancelable dialog whose OK button just cancels it.
        // Otherwise it appears inline in errorText until hideError hides it.
        final int orientation = scrollContainer.getResources().getConfiguration().orientation;
        final boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        final Resources resources = context.getResources();
        final String error = resources.getString(R.string.hs__conversation_detail_error);

        if (isLandscape) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(resources.getString(R.string.hs__landscape_input_validation_dialog_title));
            builder.setCancelable(true);
            builder.setMessage(error);
            builder.setPositiveButton(android.R.string.ok, new CancelClickListener(this));
            final AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            errorText.setText(error);
            errorText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideError() {
        if (hasIntent()) {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * A focus gain or a tap on the text field expands the sheet. A focus loss only hides the
     * keyboard and leaves the sheet state alone.
     */
    public final void updateExpanded(final boolean expanded) {
        if (expanded) {
            getBehavior().setState(STATE_EXPANDED);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void setClearVisible(final boolean clearVisible) {
        if (!hasIntent()) {
            return;
        }
        final int visibility = clearVisible ? VISIBLE : GONE;
        // The icon is tinted only when it is shown.
        if (visibility == VISIBLE) {
            ViewUtils.tintDrawable(clearButton.getContext(), clearButton.getDrawable(), android.R.attr.textColorPrimary);
        }
        clearButton.setVisibility(visibility);
    }

    /**
     * Example: 3 options give 112 + 64 * 3 = 304 dp, which is converted to pixels. The result is
     * capped at half the window height, so the peek never rises above the middle of the window.
     * With 0 options the value is 112 dp.
     */
    public final int computePeekHeight(final int optionsCount) {
        final int baseHeight = 112;
        final int requiredHeight = baseHeight + 64 * optionsCount;
        final int heightInDp = (int) ViewUtils.dpToPx(context, requiredHeight);
        final int maxRequiredHeight = DisplayUtils.getWindowHeight(context) / 2;
        return Math.min(heightInDp, maxRequiredHeight);
    }

    /**
     * Expanded model view: the collapse button is wired to collapse the sheet and turned back to
     * angle 0. The list shows the model's roots, and the hint text comes from model.locale.
     */
    public final void showExpandedIntent(final ModelDescriptor model) {
        collapsedContainer.setVisibility(GONE);
        expandedContainer.setVisibility(VISIBLE);
        collapseButton.setVisibility(VISIBLE);
        collapseButton.setOnClickListener(collapseClickListener);
        AnimUtils.rotate(collapseButton, 100, 0);

        crossButton.setVisibility(GONE);
        emptyResultText.setVisibility(GONE);
        expandedText.setText(model.label);
        ViewUtils.tintDrawable(context, collapseButton.getDrawable(), android.R.attr.textColorPrimary);

        recyclerView.setVisibility(VISIBLE);
        intentAdapter.replaceItems(new ArrayList<>(model.roots));
        editText.setHint(model.locale);
        // The state is set only when it differs. Then a gets false in full-screen mode and true
        // otherwise, as in showCollapsedHeader.
        final SmartIntentBottomSheetBehavior behavior = getBehavior();
        if (behavior.getState() != STATE_EXPANDED) {
            behavior.setState(STATE_EXPANDED);
        }
        if (fullScreen) {
            behavior.a(false);
        } else {
            behavior.a(true);
        }
        final String accessibilityText = context.getString(R.string.hs__picker_options_list_collapse_btn_voice_over);
        collapseButton.setContentDescription(accessibilityText);
    }

    /**
     * Search view: the collapse button goes back through layoutClickListener instead, and it is
     * turned 90 degrees, or -90 in right-to-left layouts. The list shows the model's leaves, a
     * always gets false, and the spoken label changes to the back text.
     */
    public final void showSearchIntent(final LeafTreeDescriptor model) {
        collapsedContainer.setVisibility(GONE);
        expandedContainer.setVisibility(VISIBLE);
        collapseButton.setVisibility(VISIBLE);
        crossButton.setVisibility(GONE);
        emptyResultText.setVisibility(GONE);
        expandedText.setText(model.label);
        collapseButton.setOnClickListener(layoutClickListener);
        final float angle = VisibilityUtils.isLayoutRtl(expandedContainer) ? -90 : 90;
        AnimUtils.rotate(collapseButton, 100, angle);
        ViewUtils.tintDrawable(context, collapseButton.getDrawable(), android.R.attr.textColorPrimary);

        recyclerView.setVisibility(VISIBLE);
        intentAdapter.replaceItems(new ArrayList<>(model.leaves));
        editText.setHint(model.locale);
        final SmartIntentBottomSheetBehavior behavior = getBehavior();
        if (behavior.getState() != STATE_EXPANDED) {
            behavior.setState(STATE_EXPANDED);
        }
        behavior.a(false);
        final String accessibilityText = context.getString(R.string.hs__picker_search_edit_back_btn_voice_over);
        collapseButton.setContentDescription(accessibilityText);
    }

    /**
     * Results view: the collapse button is hidden, and the cross button, handled by
     * ClearSearchListener, is shown instead.
     */
    public final void showResultsIntent(final ResultsDescriptor model) {
        collapsedContainer.setVisibility(GONE);
        expandedContainer.setVisibility(VISIBLE);
        collapseButton.setVisibility(GONE);
        crossButton.setVisibility(VISIBLE);
        expandedText.setText(model.label);
        ViewUtils.tintDrawable(context, crossButton.getDrawable(), android.R.attr.textColorPrimary);
        // With no options, the message takes the list's place. INVISIBLE keeps the list's space in
        // the layout, unlike GONE, and the previous rows stay in the adapter.
        if (CollectionUtils.isEmpty(model.options)) {
            emptyResultText.setVisibility(VISIBLE);
            emptyResultText.setText(model.message);
            recyclerView.setVisibility(INVISIBLE);
        } else {
            emptyResultText.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            intentAdapter.replaceItems(new ArrayList<>(model.options));
        }

        // Results always open the sheet fully and pass false to a, whatever fullScreen is.
        final SmartIntentBottomSheetBehavior behavior = getBehavior();
        if (behavior.getState() != STATE_EXPANDED) {
            behavior.setState(STATE_EXPANDED);
        }
        behavior.a(false);
    }

    /**
     * Returns to the root view: hides the keyboard, shows the collapsed header with the label,
     * refills the list with the roots and moves the sheet to collapsed. It runs from
     * showCollapsedIntent and from showIntent for a TreeDescriptor.
     */
    public final void showCollapsedHeader(final TreeDescriptor model) {
        hideKeyboard();
        expandedContainer.setVisibility(GONE);
        collapsedContainer.setVisibility(VISIBLE);
        collapsedText.setText(model.label);
        final int initialVisibility = 0;
        AnimUtils.fadeIn(collapsedShadow, initialVisibility);
        expandedText.setText(model.label);
        recyclerView.setVisibility(VISIBLE);
        intentAdapter.replaceItems(new ArrayList<>(model.roots));
        editText.setHint(model.locale);
        final SmartIntentBottomSheetBehavior behavior = getBehavior();
        if (behavior.getState() != STATE_COLLAPSED) {
            behavior.setState(STATE_COLLAPSED);
        }
        ViewUtils.tintDrawable(context, expandButton.getDrawable(), android.R.attr.textColorPrimary);
        if (fullScreen) {
            behavior.a(false);
        } else {
            behavior.a(true);
        }
        // The spoken text of the collapsed header includes the model label.
        final String accessibility = context.getResources().getString(R.string.hs__picker_options_expand_header_voice_over, model.label);
        collapsedContainer.setContentDescription(accessibility);
    }

    /**
     * Runs on every sheet slide with the behavior's offset, which is 0 at the peek height and 1
     * when fully expanded. Above 0.1 the collapsed shadow hides; it comes back through
     * showCollapsedHeader. Above 0.3 the expanded header shows, in search style when the model is
     * a LeafTreeDescriptor; at or below 0.3 the collapsed header returns. The dim is black with
     * alpha scaled by the offset: 0.5 blends to alpha 127, and 1.0 to fully opaque.
     */
    public final void updateDim(final float slideOffset) {
        if (slideOffset > 0.1) {
            collapsedShadow.setVisibility(INVISIBLE);
        }
        if (slideOffset > 0.3) {
            if (isSearchIntent()) {
                expandSearchHeader();
            } else {
                showExpandedHeader();
            }
        } else {
            showHeaderCollapsed();
        }
        final int startColor = 0x00000000;
        final int endColor = 0xff000000;
        final int dimColor = ColorUtils.blendARGB(startColor, endColor, slideOffset);
        dimView.setBackgroundColor(dimColor);
    }

    /**
     * Only the collapsed and expanded states reach the host; dragging, settling and all other
     * states are ignored.
     */
    public final void handleState(final int newState) {
        switch (newState) {
            case STATE_COLLAPSED:
                host.onCollapsed();
                break;
            case STATE_EXPANDED:
                host.onExpanded();
                break;
        }
    }

    /**
     * Returns a new callback on each call; showCollapsedIntent registers it on the behavior.
     */
    public final BottomSheetBehavior.BottomSheetCallback createSheetCallback() {
        return new SheetCallback(this);
    }

    /**
     * This runs on every slide event, so the fades start only when the headers are not already in
     * the target state, which avoids restarting them on each frame.
     */
    public final void showHeaderCollapsed() {
        if (!(VisibilityUtils.isVisible(collapsedContainer) && VisibilityUtils.isHidden(expandedContainer))) {
            AnimUtils.fadeIn(collapsedContainer, 0);
            AnimUtils.fadeOut(expandedContainer, 0);
        }
    }

    /**
     * Uses the same check as above, and also turns the collapse button back to angle 0.
     * expandSearchHeader is the search variant, which turns the button to 90 or -90 instead.
     */
    public final void showExpandedHeader() {
        if (!(VisibilityUtils.isHidden(collapsedContainer) && VisibilityUtils.isVisible(expandedContainer))) {
            AnimUtils.fadeOut(collapsedContainer, 0);
            AnimUtils.fadeIn(expandedContainer, 0);

            final int rotationDuration = 100;
            AnimUtils.rotate(collapseButton, rotationDuration, 0);
        }
    }

    /**
     * BottomSheetBehavior.from throws when scrollContainer's layout params carry no
     * BottomSheetBehavior. The cast also needs the layout to declare
     * SmartIntentBottomSheetBehavior.
     */
    public SmartIntentBottomSheetBehavior getBehavior() {
        return (SmartIntentBottomSheetBehavior) BottomSheetBehavior.from(scrollContainer);
    }

    /**
     * Disabled state: the image alpha comes from the theme attribute, and false is passed to
     * tintButtonIcon.
     */
    public final void disableSend() {
        sendButton.setEnabled(false);
        final int disabledAlpha = TabletChecker.getInteger(context, R.attr.hs__reply_button_disabled_alpha);
        TabletChecker.setImageAlpha(sendButton, disabledAlpha);
        TabletChecker.tintButtonIcon(context, sendButton.getDrawable(), false);
    }

    /**
     * Enabled state: full image alpha of 255, and true is passed to tintButtonIcon.
     */
    public final void enableSend() {
        sendButton.setEnabled(true);
        final int alpha = 255;
        TabletChecker.setImageAlpha(sendButton, alpha);
        TabletChecker.tintButtonIcon(context, sendButton.getDrawable(), true);
    }

    /**
     * editText is null until showCollapsedIntent finds it.
     */
    public final void hideKeyboard() {
        if (editText != null) {
            KeyboardUtils.hideKeyboard(context, editText);
        }
    }

    /**
     * Selects the search-style header in updateDim.
     */
    public final boolean isSearchIntent() {
        return currentIntent instanceof LeafTreeDescriptor;
    }

    public final boolean hasIntent() {
        return currentIntent != null;
    }

    public final void expandSearchHeader() {
        if (!(VisibilityUtils.isHidden(collapsedContainer) && VisibilityUtils.isVisible(expandedContainer))) {
            AnimUtils.fadeOut(collapsedContainer, 0);
            AnimUtils.fadeIn(expandedContainer, 0);
            final float searchAngle = VisibilityUtils.isLayoutRtl(expandedContainer) ? -90 : 90;
            final int animationDuration = 100;
            AnimUtils.rotate(collapseButton, animationDuration, searchAngle);
        }
    }

    public final void collapseSheet() {
        showHeaderCollapsed();
        getBehavior().setState(STATE_COLLAPSED);
    }

    public final void expandSheet() {
        showExpandedHeader();
        getBehavior().setState(STATE_EXPANDED);
    }

    @Override
    public String getQuery() {
        // Returns null, not an empty string, when nothing is shown.
        if (!hasIntent()) {
            return null;
        }
        return editText.getText().toString();
    }

    /**
     * Runs once per inflated layout: addTextChangedListener adds a watcher rather than replacing
     * one.
     */
    public final void bindListeners() {
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setClickable(true);
        editText.setFocusable(true);
        editText.setOnFocusChangeListener(new FocusChangeListener(this));
        // Tapping the field expands the sheet even when it already has focus, which the focus
        // listener alone would not report.
        editText.setOnClickListener(new SearchClickListener(this));

        editText.setOnEditorActionListener(new EditorActionListener(this));
        expandButton.setOnClickListener(new OpenClickListener(this));
        collapseButton.setOnClickListener(collapseClickListener);
        sendButton.setOnClickListener(new SendClickListener(this));
        crossButton.setOnClickListener(new ClearSearchListener(this));
        collapsedContainer.setOnClickListener(new HeaderClickListener(this));
        clearButton.setOnClickListener(new EraseClickListener(this));
    }
}
