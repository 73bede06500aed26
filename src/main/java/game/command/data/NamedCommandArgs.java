/*
 * Plain holder for the window, slot, name and level that a dispatch request carries.
 */
package game.command.data;

import app.ui.window.BaseWindow;

/**
 * 命令参数结构体
 */
public class NamedCommandArgs {
    public BaseWindow target;
    public byte slot;
    public String name;
    public byte level;
}
