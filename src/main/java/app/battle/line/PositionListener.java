package app.battle.line;

/**
 * listener that is activated and deactivated by type
 *
 */
public interface PositionListener {

	/**
	 * deactivated
	 *
	 * @param type deactivated type
	 */
	public void deactivate(int type);
	/**
	 * activated
	 *
	 * @param type activated type
	 */
	public void activate(int type);
}
