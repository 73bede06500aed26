/*
 * Inflates one pill per option into container and measures each at its natural size. The pills are
 * packed greedily into horizontal rows whose widths, margins included, stay within widthRatio of
 * the screen width. Each call to build appends new rows and never clears the container. Clicks on
 * every text view go to the one shared listener, which can read the option from the view's tag.
 */
package app.support.ui.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.domain.conversation.messages.events.ConversationStateEvent;
import app.support.util.ViewUtils;

import java.util.List;

/**
 * Lays the option pills of an options message out in rows, right-aligned, each row no wider than
 * the given share of the screen. Each pill carries its option as its tag.
 */
public class OptionsLayoutBuilder {
    public final Context context;
    public final double widthRatio;
    public final int margin;
    public final LinearLayout container;
    public final int layoutRes;
    public final int textId;
    public final int backgroundRes;
    public final int colorAttr;
    public final List<ConversationStateEvent.Option> options;
    public final View.OnClickListener listener;

    public OptionsLayoutBuilder(Context context, double widthRatio, int margin, LinearLayout container, int layoutRes,
                                int textId, int backgroundRes, int colorAttr, List<ConversationStateEvent.Option> options,
                                View.OnClickListener listener) {
        this.context = context;
        this.widthRatio = widthRatio;
        this.margin = margin;
        this.container = container;
        this.layoutRes = layoutRes;
        this.textId = textId;
        this.backgroundRes = backgroundRes;
        this.colorAttr = colorAttr;
        this.options = options;
        this.listener = listener;
    }

    public void build() {
        // With a screen 1080 pixels wide and a widthRatio of 0.8, the row limit is 864 pixels.
        int maxWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        LinearLayout row = null;
        int rowWidth = 0;
        for (ConversationStateEvent.Option option : options) {
            View pill = LayoutInflater.from(context).inflate(layoutRes, container, false);
            // The text view is either the inflated root itself or the child with textId; the text,
            // tag, click listener and background all go on it, not on the pill.
            TextView text = (TextView) (pill.getId() == textId ? pill : pill.findViewById(textId));
            text.setText(option.title);
            text.setTag(option);
            text.setOnClickListener(listener);
            ViewUtils.applyBackground(context, text, backgroundRes, colorAttr);
            // The pill isn't laid out yet, so it is measured unconstrained to get the natural
            // width that decides its row.
            pill.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The full margin is counted per pill because half of it is added on each side below.
            int width = pill.getMeasuredWidth() + margin;
            // A row starts for the first pill, or when this pill would push the row past the
            // limit. The rowWidth > 0 check means a row that has no width yet is kept. Trace, with
            // a limit of 864 and a margin of 0: pills of 300, 300 and 300 fill the first row to
            // 600, and 900 > 864 starts a second row. A pill wider than the limit still gets a row
            // of its own.
            if (row == null || (rowWidth + width > maxWidth && rowWidth > 0)) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowWidth = 0;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half the margin on the left and right and a quarter above and below: with a margin
            // of 16, that is 8 and 4 pixels.
            params.setMargins(margin / 2, margin / 4, margin / 2, margin / 4);
            row.addView(pill, params);
            rowWidth += width;
        }
    }
}
