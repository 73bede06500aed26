/*
 * Plays the close sound, then asks the chat panel's window frame to close its current window;
 * nothing here checks which window is current.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.util.SoundPlayer;

import com.belleria.war2victorylib.R;

public class ChatPanelCloseClickListener implements View.OnClickListener {
    public final ChatPanel chatPanel;

    public ChatPanelCloseClickListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play(R.raw.button_sound_close);
        chatPanel.frame.closeCurrentWindow();
    }
}
