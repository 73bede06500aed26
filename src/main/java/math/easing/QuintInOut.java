/*
 * Doubles t, then takes half its fifth power below 1 and 0.5((t-2)^5+2) above; 0.25 gives
 * 0.015625.
 */
package math.easing;

public final class QuintInOut extends Quint {
	@Override
	public final float ease(float t) {
		if ((t *= 2) < 1)
			return 0.5f * t * t * t * t * t;

		return 0.5f * ((t -= 2) * t * t * t * t + 2);
	}

	@Override
	public String toString() {
		return "Quint.INOUT";
	}
}
