/*
 * Eases out with -t(t-2), a fast start: 0.5 gives 0.75.
 */
package math.easing;

public final class QuadOut extends Quad {
	@Override
	public final float ease(float t) {
		return -t * (t - 2f);
	}

	@Override
	public String toString() {
		return "Quad.OUT";
	}
}
