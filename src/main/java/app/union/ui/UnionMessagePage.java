/*
 * Read-only window for one union message. Sender, theme and timestamp come from the constructor,
 * while the body text is read from protocol object 14004 when the content view is built. The theme
 * row is hidden when either flag in the protocol 6 config equals 1. There is no inner view, and
 * the lifecycle hooks do nothing.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.legion.UnionMessageContent;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;

public class UnionMessagePage extends BaseWindow {
    public final long timestamp;
    public final String sender;
    public final String theme;

    public UnionMessagePage(BaseWindow parent, String sender,
                            String theme, long timestampMs) {
        super(GameActivity.GAME_ACT, parent);

        setTitleResource(R.string.S60023);

        this.timestamp = timestampMs;
        this.sender = sender;
        this.theme = theme;
    }

    @Override
    public View createContentView() {
        // Read at view-build time rather than in the constructor, so the body shows whatever this
        // protocol object holds when the window is first drawn.
        UnionMessageContent content = (UnionMessageContent)
                GameProtocolUtil.getInstance()
                        .createProtocol(14004);

        ViewGroup layout = (ViewGroup) View.inflate(
                activity, R.layout.union_message_content, null);

        TextView senderView = (TextView)
                layout.findViewById(R.id.message_content_sender);
        TextView timeView = (TextView)
                layout.findViewById(R.id.message_content_time);
        TextView themeView = (TextView)
                layout.findViewById(R.id.message_content_theme);
        TextView textView = (TextView)
                layout.findViewById(R.id.panel_content_text);

        senderView.setText(sender);
        // The stored timestamp is formatted by UiHelper.formatDateTimeSpaced.
        timeView.setText(UiHelper.formatDateTimeSpaced(timestamp));
        themeView.setText(theme);
        textView.setText(content.text);

        DefenseRatioConfig config = (DefenseRatioConfig)
                GameProtocolUtil.getInstance()
                        .createProtocol(6);

        // Either flag alone hides the row; any value other than 1 in both keeps it visible.
        if (config.themeHidden == 1 || config.themeDisabled == 1) {
            TableRow row = (TableRow) layout.findViewById(R.id.message_theme_row);
            row.setVisibility(View.GONE);
        }

        return layout;
    }

    @Override
    public View createInnerView() {
        // Returning null means this window adds no inner view below its content.
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {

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
}
