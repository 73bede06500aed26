/*
 * Times, text and target window that BuildPlanTask sends and then displays.
 */
package app.city.rule.model;

import app.ui.window.BaseWindow;

public class CommandRecord {

    public long endTime;
    public long startTime;
    public String content;
    public String title;
    public BaseWindow target;

}
