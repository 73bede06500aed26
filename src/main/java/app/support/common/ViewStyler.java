/*
 * Two overloads style a TextView. One sets only the text size. The other sets the font and
 * colours, then swaps each web address for a clickable span that reports to the options. Of the
 * options interface, only onLinkClicked is called here.
 */
package app.support.common;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Styles the text of a message bubble: its size and font, and its web addresses made into links
 * whose taps go to the message's listener.
 */
public class ViewStyler {

    /** What a styled text reports: a tapped link, or a request to show the messages again. */
    public interface ViewStyleOptions {
        void onRetryRequested();

        void onLinkClicked(String url);
    }

    /** The text size in sp; the font is left as it is. */
    public static void applyStyle(TextView view, int sizeSp, ViewStyleOptions options) {
        // COMPLEX_UNIT_SP makes the size follow the user's font scale, so 14 means 14 sp rather
        // than 14 pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * The font (when given) in the given style, then the text's web addresses as links. A tapped
     * link goes to the options; without options the links stay plain text.
     */
    public static void applyStyle(TextView view, Typeface font, Integer style, Integer color, Integer linkColor, final ViewStyleOptions options) {
        if (font != null) {
            // A null style falls back to Typeface.NORMAL, and a null font keeps the view's current
            // typeface whatever the style.
            view.setTypeface(font, style == null ? Typeface.NORMAL : style);
        }
        if (color != null) {
            view.setTextColor(color);
        }
        if (linkColor != null) {
            view.setLinkTextColor(linkColor);
        }
        // The colours above are applied even when options is null; only the linking step is
        // skipped.
        if (options == null) {
            return;
        }
        // This works on a copy of the view's current text, so setText at the end is needed for the
        // links to appear.
        SpannableString text = new SpannableString(view.getText());
        // addLinks returns false when it finds no web address, and then the text is left untouched
        // and no movement method is set.
        if (!Linkify.addLinks(text, Linkify.WEB_URLS)) {
            return;
        }
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // The start and end are read before the span is removed, because a removed span no
            // longer has a position.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The URLSpan is taken off so that a tap reaches only the ClickableSpan, and no longer
            // the URLSpan's own opening of the address.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    options.onLinkClicked(span.getURL());
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
