/*
 * Abstract speed-up dialog that adds a right-hand panel with an icon, title, text, help button and
 * speed list. Subclasses write the hint through showNormalHint or showUrgentHint, chosen by the
 * time remaining, and define what help does; the button, triggerHelpClick and HelpClickListener
 * all end in onHelpClick.
 */
package app.ui.alert;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import ui.buildspeed.SpeedDialog;

public abstract class HelpPanel extends SpeedDialog {
    public HelpPanel(String title, long remainTime, long totalTime, BaseWindow listener) {
        super(title, remainTime, totalTime, listener);
    }

    public ImageView iconView;
    public TextView titleView;
    public TextView contentTextView;
    public ImageButton helpButton;
    public boolean longDuration = false;

    @Override
    public View createRightView() {
        View rightView = View.inflate(activity, R.layout.building_speed_help_right_layout, null);
        iconView = rightView.findViewById(R.id.help_icon);
        titleView = rightView.findViewById(R.id.help_title);
        contentTextView = rightView.findViewById(R.id.help_content);
        helpButton = rightView.findViewById(R.id.help_button);
        helpButton.setOnClickListener(new HelpClickListener(this));
        // Above five minutes (300000 ms) counts as long: 6 minutes left gives the urgent hint,
        // exactly 5 gives the normal one.
        longDuration = (remainingTime > 5L * 60L * 1000L);
        if (longDuration) {
            showUrgentHint();
        } else {
            showNormalHint();
        }
        speedList = rightView.findViewById(R.id.list_view);
        // The list takes the stretched value from before this call, and every later build passes
        // true.
        speedList.setStretched(stretched);
        stretched = true;
        adapter = new SpeedAdapter(activity);
        speedList.setAdapter(adapter);
        return rightView;
    }

    /**
     * Runs the same help action without a button click.
     */
    public void triggerHelpClick() {
        onHelpClick();
    }

    public abstract void showNormalHint();

    public abstract void showUrgentHint();

    public abstract void onHelpClick();

    public ImageButton getHelpButton() {
        return helpButton;
    }
}
