/*
 * Plain holder for the page, slot, index and level that a reinforce request carries.
 */
package game.command.data;

import app.torvanor.rank.RankPage;

/**
 * 命令参数结构体
 */
public class IndexedCommandArgs {
    public RankPage target;
    public byte slot;
    public int index;
    public byte level;
}
