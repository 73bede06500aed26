/*
 * Builds its layout in code at construction: a vertical column holding the title, the content text
 * and a row of two equally wide buttons. The setters only fill in text and click listeners. Each
 * listener replaces any earlier one, and nothing here dismisses the dialog on a click.
 */
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a title and two buttons, each with its own text and action.
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleView;
	private final TextView contentView;
	private final Button buttonA;
	private final Button buttonB;

	public ConfirmDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		contentView = new TextView(context);
		LinearLayout buttons = new LinearLayout(context);
		buttonA = new Button(context);
		buttonB = new Button(context);
		// Width 0 with weight 1 on both buttons splits the row's width evenly between them.
		buttons.addView(buttonA, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(buttonB, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleView);
		root.addView(contentView);
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * Overrides Dialog's own title so the text goes to titleView in the layout, not to the window
	 * title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setButtonA(String text, View.OnClickListener listener) {
		buttonA.setText(text);
		buttonA.setOnClickListener(listener);
	}

	public void setButtonB(String text, View.OnClickListener listener) {
		buttonB.setText(text);
		buttonB.setOnClickListener(listener);
	}
}
