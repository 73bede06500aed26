package app.army.data;

/**
 * The request that the officer panel's second tab actions set.
 */
public class TabOneData extends ArmyReportMessage {
}
