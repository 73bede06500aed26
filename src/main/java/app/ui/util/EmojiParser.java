/*
 * Wraps the text unchanged in a new SpannableStringBuilder and maps null to an empty one, so
 * callers always get a builder to add spans to.
 */
package app.ui.util;

import android.text.SpannableStringBuilder;

/**
 * Turns chat text into the editable text that ChatMessage marks up: the text itself, which
 * shows emoji as the font draws them, and an empty text for none.
 */
public final class EmojiParser {

	public static SpannableStringBuilder parse(String text) {
		return new SpannableStringBuilder(text == null ? "" : text);
	}
}
