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
        // The index is stored first, because the adapter refresh and the dots read it back. Update
        // ticks then restart from 0.
        ChatPanel.setNewsIndex(chatPanel, position);

        ChatPanel.getNewsAdapter(chatPanel).notifyDataSetChanged();
        ChatPanel.getIndicationDots(chatPanel).setIndex(ChatPanel.getNewsIndex(chatPanel));
        ChatPanel.setUpdateTicks(chatPanel, 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
