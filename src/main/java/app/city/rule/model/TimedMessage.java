/*
 * Timestamp and text used by BuyItemTask for protocols 14032 and 5015.
 */
package app.city.rule.model;

public class TimedMessage {

    public long timestamp;

    public String text;

}
