/*
 * Stand-in for the support SDK's button (com.helpshift is outside code that no registry serves):
 * a plain Button.
 */
package com.helpshift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HSButton extends Button {

    public HSButton(Context context) {
        super(context);
    }

    public HSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
