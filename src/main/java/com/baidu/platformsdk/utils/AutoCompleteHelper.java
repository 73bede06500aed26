/*
 * Attaches a watcher that, after every edit, rebuilds the dropdown by joining the text up to '@'
 * with each listed domain that starts with what follows it.
 */
package com.baidu.platformsdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests common mail domains in an account field once an '@' has been typed.
 */
public class AutoCompleteHelper {

	private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "baidu.com", "gmail.com"};

	public static void setup(final AutoCompleteTextView input) {
		// A threshold of 1 lets the dropdown open after a single character.
		input.setThreshold(1);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int at = text.indexOf('@');
				List<String> suggestions = new ArrayList<String>();
				if (at > 0) {
					String typed = text.substring(at + 1);
					for (String domain : DOMAINS) {
						// A domain already typed in full is not offered again.
						if (domain.startsWith(typed) && !domain.equals(typed)) {
							suggestions.add(text.substring(0, at + 1) + domain);
						}
					}
				}
				// An empty list is set as well, which clears old suggestions when the text has no
				// '@'.
				input.setAdapter(new ArrayAdapter<String>(input.getContext(),
						android.R.layout.simple_dropdown_item_1line, suggestions));
			}
		});
	}
}
