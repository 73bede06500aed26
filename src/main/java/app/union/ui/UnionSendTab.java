/*
 * A mail form for the whole alliance: createContentView builds the subject and body fields,
 * createInnerView builds the send button, and a click reads both fields, fills the shared
 * MailSendData and passes it to packet handler 57. The fields are only set once createContentView
 * has run, so a click depends on the content view having been built first. The show, hide, close,
 * switch and refresh hooks do nothing.
 */
package app.union.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.MailSendData;
import app.army.data.PacketFactory;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

/**
 * Writes a mail to every member of the alliance. The mail handler sends it (9004) on the alliance
 * channel and then brings the alliance window back at its member page.
 */
public class UnionSendTab extends BaseWindow implements View.OnClickListener {

    public EditText titleEdit;
    public EditText contentEdit;
    /**
     * One object reused on every send; onClick overwrites its receiver, channel, title and content
     * each time, so those never carry over from an earlier mail.
     */
    public final MailSendData sendData = new MailSendData();

    public UnionSendTab(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.union_send_title);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.union_send_layout, null);
        titleEdit = (EditText) view.findViewById(R.id.union_send_subject);
        contentEdit = (EditText) view.findViewById(R.id.union_send_content);
        return view;
    }

    @Override
    public View createInnerView() {
        View view = View.inflate(activity, R.layout.union_send_bottom, null);
        Button sendButton = (Button) view.findViewById(R.id.union_send_button);
        sendButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before the check, so a rejected send still makes the sound.
        SoundPlayer.play((byte) 0);
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // isEmpty only catches length 0, so a subject made only of spaces passes and is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            MainUi.getInstance().animToast.show(R.string.union_send_empty);
            return;
        }
        // Channel 1 is the alliance: no receiver name is needed.
        sendData.receivedPlayerName = "";
        sendData.channel = 1;
        sendData.title = title;
        sendData.content = content;
        PacketFactory.getInstance().getHandler(57).handle(sendData);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }
}
