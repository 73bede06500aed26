/*
 * Removes from an edit field, as it is typed, every character outside the range 0x00 to 0xFF, plus
 * leading and trailing whitespace, using a text watcher attached once the view has been inflated.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PasswordEditText extends EditText
{
	public Pattern nonLatinPattern = Pattern.compile ("[^\\x00-\\xff]");

	public PasswordEditText (final Context context)
	{
		super (context);
	}

	public PasswordEditText (final Context context, final AttributeSet attrs)
	{
		super (context, attrs);
	}

	public PasswordEditText (final Context context, final AttributeSet attrs, final int defStyle)
	{
		super (context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate ()
	{
		super.onFinishInflate ();
		// The watcher is attached only here, so an instance that is never inflated from a layout
		// does no filtering.
		this.addTextChangedListener (new NonLatinFilterWatcher ());
	}

	class NonLatinFilterWatcher implements TextWatcher
	{
		public NonLatinFilterWatcher ()
		{
		}

		@Override
		public void onTextChanged (final CharSequence s, final int start, final int before, final int count)
		{
			final String text = s.toString ();
			if (TextUtils.isEmpty (text))
			{
				return;
			}
			// When filtering changes the text, setText fires this callback again; on that pass the
			// text is already clean, so it stops there.
			final String result = this.filterText (text);
			if (!text.equals (result))
			{
				PasswordEditText.this.setText (result);
				// Moves the cursor to the end of the cleaned text; e.g. "ab" followed by a
				// non-Latin character and a space becomes "ab" with the cursor after b.
				PasswordEditText.this.setSelection (result.length ());
			}
		}

		public String filterText (final String text)
		{
			if (TextUtils.isEmpty (text))
			{
				return text;
			}
			return PasswordEditText.this.nonLatinPattern.matcher (text).replaceAll ("").trim ();
		}

		@Override
		public void beforeTextChanged (final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void afterTextChanged (final Editable s)
		{
		}
	}
}
