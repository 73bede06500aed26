/*
 * Click handler that starts a fresh OpenCityTask with default arguments on each click.
 */
package app.city.rule.task;

import android.view.View;

public class OpenCityClickListener implements View.OnClickListener {
    public final SetValueCommand command;

    public OpenCityClickListener(SetValueCommand skillCommand) {
        command = skillCommand;
    }

    @Override
    public void onClick(View v) {
        OpenCityTask task = new OpenCityTask();
        task.execute();
    }
}
