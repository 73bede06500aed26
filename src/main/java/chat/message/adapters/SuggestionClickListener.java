/*
 * Handles a tap on one suggestion row by calling the adapter's listener with the message, the
 * suggestion's payload and its id. AdminSuggestionsAdapter.bind creates one of these per row, and
 * the listener is read at tap time, not at construction.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.SuggestionsMessage;

public class SuggestionClickListener implements View.OnClickListener {

  public final SuggestionsMessage message;
  public final AdminSuggestionsAdapter adapter;
  public final SuggestionsMessage.Suggestion suggestion;

  public SuggestionClickListener(AdminSuggestionsAdapter adapter, SuggestionsMessage message,
                                 SuggestionsMessage.Suggestion suggestion) {
    this.adapter = adapter;
    this.message = message;
    this.suggestion = suggestion;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onSuggestionSelected(message, suggestion.payload, suggestion.id);
  }
}
