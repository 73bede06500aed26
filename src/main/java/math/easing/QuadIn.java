/*
 * Quadratic ease-in, t squared: 0.5 maps to 0.25, a slow start.
 */
package math.easing;

public final class QuadIn extends Quad {
	@Override
	public final float ease(float t) {
		return t * t;
	}

	@Override
	public String toString() {
		return "Quad.IN";
	}
}
