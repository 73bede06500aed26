/*
 * Plain holder of name and description, sent by RelocateTask with 14002.
 */
package app.city.rule.model;

public class CityInfo {

    /**
     * 城池名称
     */
    public String name;

    /**
     * 城池描述
     */
    public String description;

}
