/*
 * One-method interface; l lets a caller pass an array longer than the points in use.
 */
package app.game.client.tween;

/**
 * Finds the value at progress t (0 to 1) along the first l points of v.
 */
public interface Interpolator {
	float interpolate(float t, float[] v, int l);
}
