/*
 * Shows a centred popup card for a player chosen from a chat message and wires up its action
 * buttons. The constructor inflates the layout once and attaches click listeners that each receive
 * this popup; it also hides the mail button when the config protocol marks mail as forbidden or
 * restricted. showPlayer fills the card from a ChatMessage, asks BlacklistProtocol whether the
 * recipient is listed so it can label the block button, and has the chat panel show the window.
 * The static getters let the listener classes read its fields, and the BlacklistCallback methods
 * report the outcome of an add or remove as toasts.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.chat.ui.ChatMessage;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.BlacklistProtocol;
import app.mainui.MainUi;
import app.ui.playerinfo.BlacklistCallback;
import app.ui2.constants.IntelConstants;

import com.belleria.war2victorylib.R;

public class ChatPlayerPopup implements BlacklistCallback {

    public ChatPanel chatPanel;
    public PopupWindow popupWindow;
    public ImageView head;
    public TextView name;
    public TextView union;
    public TextView prestige;
    public TextView rank;
    public TextView position;
    public Button viewButton;
    public Button sendButton;
    public Button mailButton;
    public Button blackButton;
    public ImageView copyButton;

    /**
     * The message whose player is shown. showPlayer sets it, and listeners such as
     * ConfirmSendDialog read its recipientId.
     */
    public ChatMessage player;
    /**
     * Result of BlacklistProtocol.isFriend for the last player shown. It picks the block button
     * label, the confirmation text, and whether ConfirmSendDialog removes or adds the player.
     */
    public boolean isFriend;

    public ChatPlayerPopup(Context context, ChatPanel chatPanel) {
        this.chatPanel = chatPanel;

        View popupView = View.inflate(context, R.layout.chat_player_popup_layout, null);
        head = (ImageView) popupView.findViewById(R.id.chat_player_head);
        name = (TextView) popupView.findViewById(R.id.chat_player_name);
        union = (TextView) popupView.findViewById(R.id.chat_player_union);
        prestige = (TextView) popupView.findViewById(R.id.chat_player_prestige);
        rank = (TextView) popupView.findViewById(R.id.chat_player_rank);
        position = (TextView) popupView.findViewById(R.id.chat_player_position);

        viewButton = (Button) popupView.findViewById(R.id.chat_player_view);
        sendButton = (Button) popupView.findViewById(R.id.chat_player_send);
        mailButton = (Button) popupView.findViewById(R.id.mail_player_send);
        blackButton = (Button) popupView.findViewById(R.id.black_player_view);

        copyButton = (ImageView) popupView.findViewById(R.id.copy_name_chat);
        copyButton.setOnClickListener(new CopyNameListener(this));

        // The popup sizes itself to its inflated content.
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background drawable is set next because PopupWindow needs one for outside-touch
        // dismissal to work on older Android versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bingxian_heidi));
        // A non-focusable popup does not take input focus from the views behind it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new MenuTouchListener(this));
        viewButton.setOnClickListener(new MenuReportListener(this));
        sendButton.setOnClickListener(new MenuInviteListener(this));

        // Protocol 6 is cast to DefenseRatioConfig. A value of 1 in either mailForbidden or
        // mailRestricted hides the mail button; INVISIBLE keeps its layout space, so the other
        // buttons do not move.
        DefenseRatioConfig config = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
        if (config.mailForbidden == 1 || config.mailRestricted == 1) {
            mailButton.setVisibility(View.INVISIBLE);
        }
        // The listener is attached even when the button is hidden, but an invisible view gets no
        // touch events.
        mailButton.setOnClickListener(new MailSendClickListener(this));

        // The block button goes through ViewPlayerClickListener, which asks for confirmation
        // before any add or remove request.
        blackButton.setOnClickListener(new ViewPlayerClickListener(this));
        // A tap on the card itself, outside the buttons, dismisses the popup.
        popupView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Static accessors that let the listener classes in this package reach the popup's state.
     */
    public static TextView getName(ChatPlayerPopup popup) {
        return popup.name;
    }

    public static PopupWindow getPopupWindow(ChatPlayerPopup popup) {
        return popup.popupWindow;
    }

    public static ChatMessage getPlayer(ChatPlayerPopup popup) {
        return popup.player;
    }

    public static ChatPanel getChatPanel(ChatPlayerPopup popup) {
        return popup.chatPanel;
    }

    public static boolean isFriend(ChatPlayerPopup popup) {
        return popup.isFriend;
    }

    /**
     * Must run before any button listener fires, because those listeners read player and isFriend
     * as set here.
     */
    public void showPlayer(ChatMessage player) {
        this.player = player;

        // Protocol 1020 is cast to BlacklistProtocol and asked about recipientId; the answer
        // chooses one of two string resources for the block button.
        BlacklistProtocol command = (BlacklistProtocol) GameProtocolUtil.getInstance().createProtocol(1020);
        this.isFriend = command.isFriend(this.player.recipientId);
        blackButton.setText(isFriend ? R.string.nv01s693 : R.string.nv01s694);

        ImageLoader.displayById(player.headIcon, ImageCategory.head, head);
        name.setText(player.rawText);
        // A null or empty union name shows as two dashes.
        union.setText(TextUtils.isEmpty(player.unionName) ? "--" : player.unionName);
        // The prestige field shows senderId as a decimal string.
        prestige.setText(Long.toString(player.senderId));
        // rankLevel and titleType index the IntelConstants name arrays directly, so a value
        // outside an array's range throws ArrayIndexOutOfBoundsException.
        rank.setText(IntelConstants.rankNames[player.rankLevel]);
        position.setText(IntelConstants.positionNames[player.titleType]);

        // The chat panel shows the window centred, with no x or y offset.
        chatPanel.showPopupAt(popupWindow, Gravity.CENTER, 0, 0);
    }

    // BlacklistCallback

    @Override
    public void onSuccess() {
        // The requests started by ConfirmSendDialog receive this popup as their callback; each
        // outcome here only shows a toast.
        MainUi.getInstance().animToast.show(R.string.nv01s696);
    }

    @Override
    public void onDone() {
        MainUi.getInstance().animToast.show(R.string.nv01s692);
    }
}
