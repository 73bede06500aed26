/*
 * Plain holder for a name and an icon string, with no behaviour.
 */
package app.city.rule.model;

public class ArmyInfo {

    public String name;
    public String icon;

}
