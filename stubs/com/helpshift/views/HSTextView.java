/*
 * Stand-in for the support SDK's text view (com.helpshift is outside code that no registry
 * serves): a plain TextView.
 */
package com.helpshift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HSTextView extends TextView {

    public HSTextView(Context context) {
        super(context);
    }

    public HSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
