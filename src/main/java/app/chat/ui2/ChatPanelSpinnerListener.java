/*
 * Keeps the chat panel's news display in step with the spinner selection: the selected position
 * becomes newsIndex, the adapter redraws, the indication dots move to it and updateTicks restarts
 * from zero.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.AdapterView;

public class ChatPanelSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChatPanel chatPanel;

    public ChatPanelSpinnerListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        chatPanel.newsIndex = position;

        chatPanel.newsAdapter.notifyDataSetChanged();
        chatPanel.indicationDots.setIndex(chatPanel.newsIndex);
        chatPanel.updateTicks = 0;
    }

    /**
     * Leaves newsIndex and the dots unchanged when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
