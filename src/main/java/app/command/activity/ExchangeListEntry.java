/*
 * Holds one group's id and title; ExchangeList fills it.
 */
package app.command.activity;

/**
 * A group of the activity center: one page of activities.
 */
public class ExchangeListEntry {
    public int groupId;
    public String title;
}
