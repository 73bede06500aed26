package app.service;

import app.command.CommandListener;

/**
 * 游戏事件基类
 */
public interface GameEvent extends CommandListener {}
