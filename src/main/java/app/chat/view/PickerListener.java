/*
 * These are the callbacks a conversation screen takes. It inherits the listeners for message rows,
 * the footer and history loading, and adds picker option taps, opening the FAQs or search, the
 * attachment choice, accessibility hiding and menu updates.
 */
package app.chat.view;

import app.sdk.domain.picker.PickerOption;

import java.util.Map;

import chat.message.adapters.HistoryLoadingDelegate;
import chat.message.adapters.MessageDelegate;
import chat.message.adapters.MessageFooterAdapter;

/**
 * The screen that holds a conversation: it hears the taps on the message rows, the footer and the
 * history row, the picked options, and the requests to open the FAQs or the search.
 */
public interface PickerListener extends MessageDelegate.MessageActionListener,
        MessageFooterAdapter.FooterActionListener, HistoryLoadingDelegate.LoadingListener {

    /** An option of the picker was tapped; skip is true for its skip button. */
    void onOptionClicked(PickerOption option, boolean skip);

    /**
     * Opens the FAQs with no query; showSearch is the call that takes one.
     */
    void showFaqs();

    /** Opens the FAQ search with the query (null for none). */
    void showSearch(String query, boolean fromConversation);

    /** An entry of the attachment menu was picked, by its position. */
    void onAttachmentOptionSelected(int position);

    /** Hides the screen's other views from accessibility while a sheet covers them. */
    void setImportantForAccessibility(int mode);

    /**
     * Pairs with setImportantForAccessibility, for the moment the covering sheet is gone.
     */
    void resetImportantForAccessibility();

    void onDismiss();

    /** Shows or hides the menu items named by the keys. */
    void updateMenuItems(Map<String, Boolean> items);
}
