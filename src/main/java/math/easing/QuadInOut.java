/*
 * Doubles t, then takes half of t squared below 1 and the mirrored curve above; 0.25 gives 0.125.
 */
package math.easing;

public final class QuadInOut extends Quad {
	@Override
	public final float ease(float t) {
		t *= 2f;

		if (t < 1)
			return 0.5f * t * t;

		t--;

		return -0.5f * (t * (t - 2f) - 1f);
	}

	@Override
	public String toString() {
		return "Quad.INOUT";
	}
}
