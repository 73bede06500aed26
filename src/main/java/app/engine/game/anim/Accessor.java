/*
 * Tween calls getValues once when it begins and setValues on every step; the count that getValues
 * returns is how many slots get interpolated.
 */
package app.engine.game.anim;

/**
 * Reads and writes the values a tween drives on its targets. tweenType tells which values.
 */
public interface Accessor<T> {
	/**
	 * Writes the current values into returnValues and returns how many there are.
	 */
	int getValues(T target, int tweenType, float[] returnValues);

	void setValues(T target, int tweenType, float[] newValues);
}
