/*
 * Shows an informational dialog with the month-card detail text when a monthCard row is tapped.
 * The adapter supplies the activity that hosts the dialog and serves as its context.
 */
package app.baidu.splash;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;

import com.belleria.war2victory.R;

public class HintClickListener implements View.OnClickListener {
    public final MonthCardFragment.CardListAdapter holder;

    public HintClickListener(MonthCardFragment.CardListAdapter h) {
        holder = h;
    }

    @Override
    public void onClick(View v) {
        AlertManager.show(holder.getActivity(), new InfoAlertDialog(holder.getActivity(), R.string.monthcard_detail));
    }
}
