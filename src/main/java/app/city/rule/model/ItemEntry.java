/*
 * Pairs a count with a window; ShowReportTask sends the count as rank.
 */
package app.city.rule.model;

import app.ui.window.BaseWindow;

public class ItemEntry {

    public int count;
    public BaseWindow item;

}
