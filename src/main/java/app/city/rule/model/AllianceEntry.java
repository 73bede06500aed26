/*
 * Plain holder of a name and a window; SendGiftTask queries by the name.
 */
package app.city.rule.model;

import app.ui.window.BaseWindow;

/**
 * 联盟数据缓存
 *
 */
public class AllianceEntry {

    public BaseWindow status;
    public String name;

}
