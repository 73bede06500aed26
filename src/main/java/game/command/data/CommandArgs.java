/*
 * Plain holder for the rank page and slot that a move handler reports back to.
 */
package game.command.data;

import app.torvanor.rank.RankPage;

/**
 * 命令参数结构体
 */
public class CommandArgs {
    public RankPage target;
    public byte slot;
}
