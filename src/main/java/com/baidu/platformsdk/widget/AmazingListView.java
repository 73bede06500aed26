/*
 * A plain ListView with only the two standard constructors; the paging happens in the adapter's
 * getView, not here.
 */
package com.baidu.platformsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of an AmazingListAdapter, which asks for the next page as its last row is shown. */
public class AmazingListView extends ListView {

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
