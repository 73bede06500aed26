/*
 * Time and kind pair that DismissTroopTask passes to protocol 5027.
 */
package app.city.rule.model;

public class TimedEvent {

    public long time;
    public byte kind;

}
