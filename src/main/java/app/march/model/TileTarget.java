/*
 * Holds the tile coordinates and an army for a target point; ArmyDeployCommand reads only tileX
 * and tileY.
 */
package app.march.model;

import app.battle.line.Army;

/**
 * 请求目标点的相关数据
 */
public class TileTarget {

	public long tileX;
	public long tileY;
	public Army army;
}
